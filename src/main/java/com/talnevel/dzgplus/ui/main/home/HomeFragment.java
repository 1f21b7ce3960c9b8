/*
 * Runs the home screen: a top banner, a grid of feature shortcuts, a broadcast line and a location
 * label, all filled through a HomePresenter whose replies come back through the
 * HomeView.HomeViewCallback methods here. onCreateViewLazy inflates the layout, then creates the
 * presenter and asks it for user info, banners and the marquee text. Location goes through
 * EasyPermissions and the shared LocationHelper. A city fix updates the label and, when a shop id
 * is stored, asks the presenter for shop info; a shop address reply whose city differs from the
 * label opens a dialog that can submit the current location. Grid taps start activities, most of
 * them behind a ServiceLauncher gate callback. Registration with EventBus and LocationHelper
 * happens in onCreateViewLazy and is undone in onDestroyViewLazy, and findView keeps a
 * per-view-hierarchy cache that onDestroyView clears.
 */
package com.talnevel.dzgplus.ui.main.home;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talnevel.baselib.base.LazyFragment;
import com.talnevel.baselib.common.event.EventMessage;
import com.talnevel.dzgplus.adapter.HomeGridAdapter;
import com.talnevel.dzgplus.data.model.GridItem;
import com.talnevel.dzgplus.data.response.BannerAdsResponse;
import com.talnevel.dzgplus.data.response.InsuranceSwitchResponse;
import com.talnevel.dzgplus.data.response.MarqueeTextResponse;
import com.talnevel.dzgplus.data.response.ShopRegisterAddressResponse;
import com.talnevel.dzgplus.data.user.AccountStore;
import com.talnevel.dzgplus.data.user.ShopInfoHolder;
import com.talnevel.dzgplus.global.Navigator;
import com.talnevel.dzgplus.global.OperateType;
import com.talnevel.dzgplus.net.api.ApiFactory;
import com.talnevel.dzgplus.net.api.ApiRequest;
import com.talnevel.dzgplus.res.ResIds;
import com.talnevel.dzgplus.service.ServiceLauncher;
import com.talnevel.dzgplus.service.callback.OnGateCallback;
import com.talnevel.dzgplus.ui.account.card.QuickPayCardAuthActivity;
import com.talnevel.dzgplus.ui.message.MessageActivity;
import com.talnevel.dzgplus.ui.redEnvelope.DeductRedEnvelopeActivity;
import com.talnevel.dzgplus.ui.scan.PaymentTypeActivity;
import com.talnevel.dzgplus.ui.security.CapitalSecurityActivity;
import com.talnevel.dzgplus.ui.terminal.ConnectTerminalActivity;
import com.talnevel.dzgplus.ui.webview.CommonH5Activity;
import com.talnevel.dzgplus.utils.banner.BannerImageLoader;
import com.talnevel.dzgplus.widget.dialog.DialogBuilder;
import com.talnevel.dzgplus.widget.dialog.DialogHelper;
import com.talnevel.jsdplus.R;
import com.talnevel.location.LocationClient;
import com.talnevel.location.LocationHelper;
import com.talnevel.location.LocationInfo;
import com.talnevel.location.LocationListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.anko.internals.AnkoInternals;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * The fragment itself is handed out as the click listener, grid item listener, location listener,
 * presenter callback and permission callback, so every one of those callbacks lands in a method of
 * this class.
 */
public final class HomeFragment extends LazyFragment implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, LocationListener, HomeView.HomeViewCallback, EasyPermissions.PermissionCallbacks {
    public static final Companion Companion = new Companion(null);
    /**
     * Maps a view id to the View found under getView(). findView fills it lazily and onDestroyView
     * clears it, so lookups made after a view is recreated search the new hierarchy.
     */
    private HashMap viewCache;
    /**
     * Last location whose city was non-null, stored by onLocationSuccess. applyLocation reads its
     * fields and sends empty strings for any that are missing.
     */
    private LocationInfo locationInfo;
    private HomeGridAdapter gridAdapter;
    /**
     * Kept so a tap on the broadcast line can open the marquee URL. It stays null until
     * onMarqueeLoaded runs, and until then that tap does nothing.
     */
    private MarqueeTextResponse marqueeResponse;
    /**
     * Created in onCreateViewLazy. Every caller checks it for null, so a request made while it is
     * null is silently dropped.
     */
    private HomePresenter presenter;
    /**
     * Display order of the feature grid, and also the lookup that onItemClick uses to turn an
     * adapter position into an item. The adapter is built from this same list, so a removal shifts
     * the mapping: with SWIPING_CARD removed, position 0 becomes CARD_AUTH.
     */
    private ArrayList<GridItem> gridItems = CollectionsKt.arrayListOf(new GridItem[]{GridItem.SWIPING_CARD, GridItem.CARD_AUTH, GridItem.CREDIT_CARD_APPLY, GridItem.SCAN_TYPE, GridItem.CAPITAL_SECURITY});

    /**
     * Starts empty. updateBanners replaces it only with a non-empty server list, and the banner
     * click listener reads it at click time.
     */
    private List<BannerAdsResponse.AdInfo> bannerAds = (List)new ArrayList();

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        // The order of the steps below matters. The content view must be set before the setup
        // methods, which look up views through getContentView. The presenter must exist before
        // requestMarquee, requestBanners and loadUserInfo, because each of them skips the call
        // while it is null.
        super.onCreateViewLazy(savedInstanceState);
        this.setContentView(this.getLayoutInflater().inflate(R.layout.fragment_home, null));
        EventBus.getDefault().register(this);
        this.presenter = new HomePresenter((HomeView.HomeViewCallback)this, this);
        this.setupBanner();
        this.bindClickListeners();
        this.setupFeatureGrid();
        this.requestMarquee();
        // This only subscribes to LocationHelper. No fix is requested here; requestLocation starts
        // one when the label is tapped or event code 2000 arrives.
        LocationHelper.getInstance().addListener((LocationListener)this);
        this.requestBanners();
        // The fetch call returns a String, and the presenter receives that String as the request
        // to run.
        String request = ApiFactory.ApiClient.getRequest().fetchHomeData("jsdp");
        HomePresenter homePresenter = this.presenter;
        if (homePresenter != null) {
            homePresenter.loadUserInfo(request);
        }

    }

    /**
     * Routes the location label, message button and broadcast line to onClick. onClick tells them
     * apart by comparing the clicked view with the views findView returns.
     */
    private final void bindClickListeners() {
        View contentView = this.getContentView();
        Intrinsics.checkExpressionValueIsNotNull(contentView, "contentView");
        TextView locationView = (TextView)contentView.findViewById(ResIds.tvLocation);
        View.OnClickListener listener = (View.OnClickListener)this;
        locationView.setOnClickListener(listener);
        contentView = this.getContentView();
        Intrinsics.checkExpressionValueIsNotNull(contentView, "contentView");
        ((ImageButton)contentView.findViewById(ResIds.ivMessage)).setOnClickListener(listener);
        contentView = this.getContentView();
        Intrinsics.checkExpressionValueIsNotNull(contentView, "contentView");
        ((TextView)contentView.findViewById(ResIds.tvMainHomeBroadcast)).setOnClickListener(listener);
    }

    private final void setupFeatureGrid() {
        // Drops SWIPING_CARD when the account's bt support value equals "0". Removing an item that
        // is already gone leaves the list unchanged, so repeated calls are harmless.
        if (Intrinsics.areEqual(AccountStore.INSTANCE.getBtSupport(), "0")) {
            this.gridItems.remove(GridItem.SWIPING_CARD);
        }

        // A new adapter is built on every call and set on the RecyclerView, replacing any earlier
        // one. onInsuranceSwitch relies on this to rebuild the grid.
        this.gridAdapter = new HomeGridAdapter(this.gridItems);
        View contentView = this.getContentView();
        Intrinsics.checkExpressionValueIsNotNull(contentView, "contentView");
        RecyclerView featureList = (RecyclerView)contentView.findViewById(ResIds.rvHomeFeature);
        if (featureList != null) {
            // Three columns, so the five starting items fill one full row plus two cells of a
            // second row.
            featureList.setLayoutManager((RecyclerView.LayoutManager)(new GridLayoutManager((Context)this.getActivity(), 3)));
        }

        contentView = this.getContentView();
        Intrinsics.checkExpressionValueIsNotNull(contentView, "contentView");
        featureList = (RecyclerView)contentView.findViewById(ResIds.rvHomeFeature);
        if (featureList != null) {
            featureList.setAdapter((RecyclerView.Adapter)this.gridAdapter);
        }

        HomeGridAdapter adapter = this.gridAdapter;
        if (adapter != null) {
            adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener)this);
        }

    }

    /**
     * On API 21 and above the banner is clipped to the outline from BannerOutlineProvider; older
     * devices skip the clipping. The indicator gravity and style values are passed to the Banner
     * library as they stand. The image loader is set here so it is in place before updateBanners
     * calls setImages and start.
     */
    private final void setupBanner() {
        if (Build.VERSION.SDK_INT >= 21) {
            View contentView = this.getContentView();
            Intrinsics.checkExpressionValueIsNotNull(contentView, "contentView");
            Banner banner = (Banner)contentView.findViewById(ResIds.bannerHomeTop);
            if (banner != null) {
                ViewOutlineProvider outlineProvider = (ViewOutlineProvider)(new BannerOutlineProvider());
                banner.setOutlineProvider(outlineProvider);
            }

            contentView = this.getContentView();
            Intrinsics.checkExpressionValueIsNotNull(contentView, "contentView");
            banner = (Banner)contentView.findViewById(ResIds.bannerHomeTop);
            if (banner != null) {
                banner.setClipToOutline(true);
            }
        }

        View rootView = this.getContentView();
        Intrinsics.checkExpressionValueIsNotNull(rootView, "contentView");
        Banner homeBanner = (Banner)rootView.findViewById(ResIds.bannerHomeTop);
        if (homeBanner != null) {
            homeBanner.setIndicatorGravity(6);
        }

        rootView = this.getContentView();
        Intrinsics.checkExpressionValueIsNotNull(rootView, "contentView");
        homeBanner = (Banner)rootView.findViewById(ResIds.bannerHomeTop);
        if (homeBanner != null) {
            homeBanner.setBannerStyle(1);
        }

        rootView = this.getContentView();
        Intrinsics.checkExpressionValueIsNotNull(rootView, "contentView");
        homeBanner = (Banner)rootView.findViewById(ResIds.bannerHomeTop);
        if (homeBanner != null) {
            homeBanner.setImageLoader(new BannerImageLoader());
        }

    }

    @Override
    public void onInsuranceSwitch(InsuranceSwitchResponse data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        // When the switch is off, CAPITAL_SECURITY is removed. The grid is then rebuilt in either
        // case, which also re-applies the bt support rule and attaches a fresh adapter.
        if (!data.isSwithcStatus()) {
            this.gridItems.remove(GridItem.CAPITAL_SECURITY);
        }

        this.setupFeatureGrid();
    }

    /**
     * EasyPermissions calls this annotated method again once the request with code 100 is fully
     * granted. The first call asks for permission and the repeat call reaches the else branch. The
     * code passed to requestPermissions below must stay 100 to match.
     */
    @AfterPermissionGranted(100)
    public final void requestLocation() {
        FragmentActivity activity = this.getActivity();
        // The activity must be non-null here; if it is null, a NullPointerException is thrown.
        if (activity == null) {
            Intrinsics.throwNpe();
        }

        if (!EasyPermissions.hasPermissions(activity, "android.permission.ACCESS_FINE_LOCATION")) {
            EasyPermissions.requestPermissions(this, this.getString(R.string.rationale_location), 100, new String[]{"android.permission.ACCESS_FINE_LOCATION"});
        } else {
            View contentView = this.getContentView();
            Intrinsics.checkExpressionValueIsNotNull(contentView, "contentView");
            TextView locationView = (TextView)contentView.findViewById(ResIds.tvLocation);
            Intrinsics.checkExpressionValueIsNotNull(locationView, "contentView.tvLocation");
            // The label shows the locating text before the fix starts. The result replaces it in
            // onLocationSuccess or onLocationFailed.
            locationView.setText((CharSequence)"定位中...");
            LocationHelper.getInstance().startLocation();
        }

    }

    @Override
    public void onClick(View v) {
        // The location label is compared first, so a tap on it re-runs the permission check and
        // location request, which is also how the retry text works.
        if (Intrinsics.areEqual(v, (TextView)this.findView(ResIds.tvLocation))) {
            this.requestLocation();
        } else if (Intrinsics.areEqual(v, (ImageButton)this.findView(ResIds.ivMessage))) {
            AnkoInternals.internalStartActivity(this.getActivity(), MessageActivity.class, new Pair[0]);
        } else if (Intrinsics.areEqual(v, (TextView)this.findView(ResIds.tvMainHomeBroadcast))) {
            // Nothing opens until a marquee with a non-null URL has arrived. The page title passed
            // is the fixed notice text.
            MarqueeTextResponse marquee = this.marqueeResponse;
            if (marquee != null) {
                String url = marquee.getUrl();
                if (url != null) {
                    Navigator.instance.openH5Page((Context)this.getActivity(), "通知", url);
                }
            }
        }

    }

    @Override
    public void onLocationSuccess(LocationClient client, LocationInfo locationInfo) {
        // Paths through this method: a null info or null city falls to the failure text below. A
        // city with an empty or null shop id shows the city and stops. A city with a shop id asks
        // the presenter for shop info and stops.
        if (locationInfo != null) {
            String city = locationInfo.getCity();
            if (city != null) {
                this.locationInfo = locationInfo;
                TextView locationView = (TextView)this.findView(ResIds.tvLocation);
                Intrinsics.checkExpressionValueIsNotNull(locationView, "tvLocation");
                locationView.setText((CharSequence)city);
                boolean handled;
                CharSequence shopIdText = (CharSequence)ShopInfoHolder.INSTANCE.getShopId();
                boolean shopIdEmpty;
                // A null shop id counts as empty, the same as a zero-length one.
                if (shopIdText != null && shopIdText.length() != 0) {
                    shopIdEmpty = false;
                } else {
                    shopIdEmpty = true;
                }

                if (shopIdEmpty) {
                    return;
                }

                ApiRequest request = ApiFactory.ApiClient.getRequest();
                // The shop id is read a second time. It passed the empty check above, so the null
                // branch only runs if the holder's value changes between the two reads.
                String shopId = ShopInfoHolder.INSTANCE.getShopId();
                if (shopId == null) {
                    Intrinsics.throwNpe();
                }

                String shopRequest = request.fetchShopInfo(shopId);
                HomePresenter homePresenter = this.presenter;
                if (homePresenter != null) {
                    homePresenter.loadShopInfo(shopRequest);
                    handled = true;
                } else {
                    handled = false;
                }

                // handled is false only when the presenter is null. Control then falls through,
                // and the label already set to the city is replaced with the failure text.
                if (handled) {
                    return;
                }
            }
        }

        // The log message and label text below run for a missing location or city, and for the
        // presenter-null case above.
        com.logging.util.Logger.d("HomeFragment", "获取位置信息失败");
        TextView failedView = (TextView)this.findView(ResIds.tvLocation);
        Intrinsics.checkExpressionValueIsNotNull(failedView, "tvLocation");
        failedView.setText((CharSequence)"定位失败，点击重试");
    }

    @Override
    public void onLocationFailed(LocationClient client, int errorCode, String message) {
        // The error code and message are not used. Every failure shows the same retry text, and
        // tapping it calls requestLocation again.
        TextView locationView = (TextView)this.findView(ResIds.tvLocation);
        Intrinsics.checkExpressionValueIsNotNull(locationView, "tvLocation");
        locationView.setText((CharSequence)"定位失败，点击重试");
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // Both unregistrations pair with the registrations in onCreateViewLazy. Without
        // removeListener, the LocationHelper singleton would keep calling this fragment and its
        // findView after the view is gone.
        LocationHelper.getInstance().removeListener((LocationListener)this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes gridItems directly, so gridItems must hold the same items in the
        // same order as the adapter's data.
        GridItem selectedItem = (GridItem)this.gridItems.get(position);
        switch(selectedItem) {
            case SWIPING_CARD:
                // The three gated cases hand ServiceLauncher a callback and the activity. The
                // target activity starts only when ServiceLauncher invokes call(). Inside call(),
                // getActivity() is read at that moment, so a detached fragment makes the not-null
                // check throw.
                ServiceLauncher.instance.runFullFlow((OnGateCallback)(new OnGateCallback() {
                    @Override
                    public void call() {
                        Fragment fragment = (Fragment)HomeFragment.this;
                        // Only the card-swiping entry passes an extra: operate_type set to
                        // OperateType.TYPE_DEALING.
                        Pair[] params = new Pair[]{TuplesKt.to("operate_type", OperateType.TYPE_DEALING)};
                        FragmentActivity activity = fragment.getActivity();
                        Intrinsics.checkExpressionValueIsNotNull(activity, "activity");
                        AnkoInternals.internalStartActivity(activity, ConnectTerminalActivity.class, params);
                    }
                }), this.getActivity());
                break;
            case CARD_AUTH:
                ServiceLauncher.instance.runShortFlow((OnGateCallback)(new OnGateCallback() {
                    @Override
                    public void call() {
                        Fragment fragment = (Fragment)HomeFragment.this;
                        FragmentActivity activity = fragment.getActivity();
                        Intrinsics.checkExpressionValueIsNotNull(activity, "activity");
                        AnkoInternals.internalStartActivity(activity, QuickPayCardAuthActivity.class, new Pair[0]);
                    }
                }), this.getActivity());
                break;
            case CREDIT_CARD_APPLY:
                // Credit card apply goes straight to the Navigator with no gate. A null activity
                // throws first.
                Navigator navigator = Navigator.instance;
                FragmentActivity hostActivity = this.getActivity();
                if (hostActivity == null) {
                    Intrinsics.throwNpe();
                }

                Intrinsics.checkExpressionValueIsNotNull(hostActivity, "activity!!");
                navigator.openCreditCardApply((Context)hostActivity);
                break;
            case SCAN_TYPE:
                ServiceLauncher.instance.runFullFlowAlt((OnGateCallback)(new OnGateCallback() {
                    @Override
                    public void call() {
                        Fragment fragment = (Fragment)HomeFragment.this;
                        FragmentActivity activity = fragment.getActivity();
                        Intrinsics.checkExpressionValueIsNotNull(activity, "activity");
                        AnkoInternals.internalStartActivity(activity, PaymentTypeActivity.class, new Pair[0]);
                    }
                }), this.getActivity());
                break;
            case CAPITAL_SECURITY:
                ServiceLauncher.instance.runFullFlowAlt((OnGateCallback)(new OnGateCallback() {
                    @Override
                    public void call() {
                        Fragment fragment = (Fragment)HomeFragment.this;
                        FragmentActivity activity = fragment.getActivity();
                        Intrinsics.checkExpressionValueIsNotNull(activity, "activity");
                        AnkoInternals.internalStartActivity(activity, CapitalSecurityActivity.class, new Pair[0]);
                    }
                }), this.getActivity());
                break;
            case DEDUCT_RED_ENVELOPE:
                FragmentActivity currentActivity = this.getActivity();
                Intrinsics.checkExpressionValueIsNotNull(currentActivity, "activity");
                AnkoInternals.internalStartActivity(currentActivity, DeductRedEnvelopeActivity.class, new Pair[0]);
        }

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Intrinsics.checkParameterIsNotNull(perms, "perms");
        if (this.getActivity() == null) {
            Intrinsics.throwNpe();
        }

        Context context;
        // If any permission is permanently denied, the settings dialog (request code 101) is
        // shown, since a plain request would not be shown again. Otherwise an alert explaining the
        // denial is shown. In both cases the label shows the retry text.
        if (EasyPermissions.somePermissionPermanentlyDenied(this.getActivity(), perms)) {
            Fragment fragment = (Fragment)this;
            (new AppSettingsDialog.Builder(fragment)).setRationale(this.getString(R.string.rationale_location)).setTitle("温馨提示").setNegativeButton("取消").setPositiveButton("前往设置").setRequestCode(101).build().show();
        } else {
            FragmentActivity activity = this.getActivity();
            if (activity == null) {
                Intrinsics.throwNpe();
            }

            context = (Context)activity;
            (new AlertDialog.Builder(context)).setTitle((CharSequence)"温馨提示").setMessage((CharSequence)this.getString(R.string.denied_location)).setPositiveButton((CharSequence)"我知道了", null).create().show();
        }

        TextView locationView = (TextView)this.findView(ResIds.tvLocation);
        Intrinsics.checkExpressionValueIsNotNull(locationView, "tvLocation");
        locationView.setText((CharSequence)"定位失败，点击重试");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkParameterIsNotNull(permissions, "permissions");
        Intrinsics.checkParameterIsNotNull(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the result to EasyPermissions is what triggers onPermissionsGranted or
        // onPermissionsDenied and the repeat call of requestLocation. Without this line none of
        // them would run.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private final void requestBanners() {
        // The "jsdp" argument is passed as it stands; the same value is used for the home data and
        // marquee fetches.
        String request = ApiFactory.ApiClient.getRequest().fetchBanners("jsdp");
        HomePresenter homePresenter = this.presenter;
        if (homePresenter != null) {
            homePresenter.loadBanners(request);
        }

    }

    private final void requestMarquee() {
        String request = ApiFactory.ApiClient.getRequest().fetchMarquee("jsdp");
        HomePresenter homePresenter = this.presenter;
        if (homePresenter != null) {
            homePresenter.loadMarquee(request);
        }

    }

    @Override
    public void onBannerLoaded(BannerAdsResponse data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        // data.getData() may be null or empty; updateBanners then shows the built-in drawable.
        this.updateBanners(data.getData());
    }

    @Override
    public void onMarqueeLoaded(MarqueeTextResponse data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        // The whole response is stored even when its content is empty, so its URL can still open
        // from the broadcast line while the fallback text is shown.
        this.marqueeResponse = data;
        CharSequence content = (CharSequence)data.getContent();
        boolean contentEmpty;
        if (content != null && content.length() != 0) {
            contentEmpty = false;
        } else {
            contentEmpty = true;
        }

        TextView broadcastView;
        if (!contentEmpty) {
            broadcastView = (TextView)this.findView(ResIds.tvMainHomeBroadcast);
            Intrinsics.checkExpressionValueIsNotNull(broadcastView, "tvMainHomeBroadcast");
            broadcastView.setText((CharSequence)data.getContent());
        } else {
            broadcastView = (TextView)this.findView(ResIds.tvMainHomeBroadcast);
            Intrinsics.checkExpressionValueIsNotNull(broadcastView, "tvMainHomeBroadcast");
            // Null or empty content falls back to the app name followed by a fixed launch message.
            broadcastView.setText((CharSequence)(this.getString(R.string.app_name) + "全新上线！"));
        }

    }

    @Override
    public void onShopAddressLoaded(ShopRegisterAddressResponse data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        TextView tvLocation = (TextView)this.findView(ResIds.tvLocation);
        Intrinsics.checkExpressionValueIsNotNull(tvLocation, "tvLocation");
        // The current city is whatever the label holds at this moment, normally the city set by
        // onLocationSuccess.
        final String currentCity = tvLocation.getText().toString();
        final String shopCity = data.getCity();
        final FragmentActivity activity = this.getActivity();
        CharSequence shopCityText = (CharSequence)shopCity;
        boolean shopCityEmpty;
        if (shopCityText != null && shopCityText.length() != 0) {
            shopCityEmpty = false;
        } else {
            shopCityEmpty = true;
        }

        // No dialog appears when the shop city is null, empty, or the same text as the label. For
        // example, shop city "A" with label "A" returns here; label "B" goes on to the dialog.
        if (shopCityEmpty || Intrinsics.areEqual(shopCity, currentCity)) {
            return;
        }

        // A function object that DialogHelper.showDialog calls with a DialogBuilder to configure
        // it. It captures activity and currentCity from this method.
        final class AddressSwitchConfig extends Lambda implements Function1 {
            AddressSwitchConfig() {
                super(1);
            }

            @Override
            public Object invoke(Object receiver) {
                this.configure((DialogBuilder)receiver);
                return Unit.INSTANCE;
            }

            public final void configure(DialogBuilder builder) {
                Intrinsics.checkParameterIsNotNull(builder, "$receiver");
                builder.setActivity(activity);
                builder.setContent(HomeFragment.this.buildSwitchMessage(currentCity));
                builder.setConfirmText("切换");
                builder.setNegativeText("取消");
                // The dialog cannot be dismissed without a choice. Confirm calls
                // applyLocation(true); cancel runs the SwitchCancelAction singleton.
                builder.setCancelable(false);
                final class ConfirmAction extends Lambda implements Function0 {
                    ConfirmAction() {
                        super(0);
                    }

                    @Override
                    public Object invoke() {
                        this.onConfirm();
                        return Unit.INSTANCE;
                    }

                    public final void onConfirm() {
                        HomeFragment.this.applyLocation(true);
                    }
                }

                builder.setOnConfirm(new ConfirmAction());
                builder.setNegativeAction(SwitchCancelAction.INSTANCE);
            }
        }

        DialogHelper.showDialog(new AddressSwitchConfig());
    }

    /**
     * Acts only when the flag is true and a shop id is stored. The four address parts come from
     * locationInfo, each falling back to "": with a null county, for example, the request gets
     * province, city, "" and address.
     */
    private final void applyLocation(boolean switchToCurrent) {
        if (switchToCurrent) {
            String currentShopId = ShopInfoHolder.INSTANCE.getShopId();
            if (currentShopId != null) {
                ApiRequest request = ApiFactory.ApiClient.getRequest();
                String province;
                if (this.locationInfo == null || (province = this.locationInfo.getProvince()) == null) {
                    province = "";
                }

                String city;
                if (this.locationInfo == null || (city = this.locationInfo.getCity()) == null) {
                    city = "";
                }

                String county;
                if (this.locationInfo == null || (county = this.locationInfo.getCounty()) == null) {
                    county = "";
                }

                String address;
                if (this.locationInfo == null || (address = this.locationInfo.getAddress()) == null) {
                    address = "";
                }

                String addressRequest = request.updateAddress(currentShopId, province, city, county, address);
                HomePresenter homePresenter = this.presenter;
                if (homePresenter != null) {
                    homePresenter.submitAddress(addressRequest);
                }
            }
        }

    }

    private final void updateBanners(List<BannerAdsResponse.AdInfo> banners) {
        // A non-empty list is stored and shown with a click listener. A null or empty one shows
        // only the local home_banner_1 image. start() runs after either branch, once images are
        // set.
        if (banners != null && !banners.isEmpty()) {
            this.bannerAds = banners;
            Banner banner = (Banner)this.findView(ResIds.bannerHomeTop);
            if (banner != null) {
                banner.setImages(banners);
            }

            banner = (Banner)this.findView(ResIds.bannerHomeTop);
            if (banner != null) {
                banner.setOnBannerClickListener((OnBannerClickListener)(new OnBannerClickListener() {
                    @Override
                    public final void OnBannerClick(int position) {
                        // The listener reads the bannerAds field when the click happens, not the
                        // list passed to this method. With 3 ads, position 3 gives index 2 and
                        // opens the third ad's link. Position 4 gives index 3, which fails size >
                        // index and does nothing.
                        if (bannerAds != null) {
                            List ads = bannerAds;
                            Integer adCount;
                            if (ads != null) {
                                adCount = ads.size();
                            } else {
                                adCount = null;
                            }

                            if (adCount == null) {
                                Intrinsics.throwNpe();
                            }

                            int size = adCount;
                            // the listener position is one-based
                            int index = position - 1;
                            if (size > index) {
                                ads = bannerAds;
                                String linkUrl = null;
                                if (ads != null) {
                                    BannerAdsResponse.AdInfo clickedAd = (BannerAdsResponse.AdInfo)ads.get(index);
                                    if (clickedAd != null) {
                                        linkUrl = clickedAd.getLinkUrl();
                                    }
                                }

                                // An ad with a null or empty link opens nothing. Otherwise its
                                // link is looked up again below and passed as the url extra, with
                                // a fixed activity title, to CommonH5Activity.
                                if (!TextUtils.isEmpty((CharSequence)linkUrl)) {
                                    Pair[] params = new Pair[2];
                                    List adList = bannerAds;
                                    BannerAdsResponse.AdInfo adInfo;
                                    String url;
                                    if (adList != null && (adInfo = (BannerAdsResponse.AdInfo)adList.get(index)) != null) {
                                        url = adInfo.getLinkUrl();
                                        if (url == null) {
                                            url = "";
                                        }
                                    } else {
                                        url = "";
                                    }

                                    params[0] = TuplesKt.to("url", url);
                                    params[1] = TuplesKt.to("title", "活动");
                                    Fragment fragment = (Fragment)HomeFragment.this;
                                    FragmentActivity activity = fragment.getActivity();
                                    Intrinsics.checkExpressionValueIsNotNull(activity, "activity");
                                    AnkoInternals.internalStartActivity(activity, CommonH5Activity.class, params);
                                }
                            }
                        }

                    }
                }));
            }
        } else {
            View contentView = this.getContentView();
            Intrinsics.checkExpressionValueIsNotNull(contentView, "contentView");
            Banner defaultBanner = (Banner)contentView.findViewById(ResIds.bannerHomeTop);
            if (defaultBanner != null) {
                defaultBanner.setImages(CollectionsKt.arrayListOf(new Integer[]{R.drawable.home_banner_1}));
            }
        }

        Banner topBanner = (Banner)this.findView(ResIds.bannerHomeTop);
        if (topBanner != null) {
            topBanner.start();
        }

    }

    private final SpannableString buildSwitchMessage(String city) {

            // The message starts with a newline, embeds the current city in quotes, and ends with
            // the tail text that the span below shrinks.
            SpannableString msg = new SpannableString((CharSequence)("\n当前定位\"" + city + "\"，与上一次交易地区不一致，是否切换至当前定位？\n\n\"取消\"则本次商编按上一次交易地区"));
            // Shrinks the last 16 characters to 80%. The offset counts back from the end of the
            // literal above, so changing that tail text changes which characters shrink.
            msg.setSpan(new RelativeSizeSpan(0.8F), msg.length() - 16, msg.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return msg;

    }

    /**
     * Named for greenrobot EventBus's onEventMainThread convention, so these events are delivered
     * on the main thread. It receives events only between register and unregister.
     */
    public final void onEventMainThread(EventMessage event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        switch(event.getCode()) {
            case 401:
            case 402:
                // Codes 401 and 402 re-apply the bt support rule and refresh the existing adapter.
                // That works because the adapter was built from this same list. Other codes
                // besides 2000 are ignored.
                if (Intrinsics.areEqual(AccountStore.INSTANCE.getBtSupport(), "0")) {
                    this.gridItems.remove(GridItem.SWIPING_CARD);
                }

                HomeGridAdapter adapter = this.gridAdapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            case 2000:
                // Code 2000 runs the same permission check and location request as tapping the
                // label.
                this.requestLocation();
        }

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Intrinsics.checkParameterIsNotNull(perms, "perms");
    }

    @Override
    public void showToast(String message) {
        if (message != null) {
            // A null message shows nothing.
            Toast toast = Toast.makeText(this.getActivity(), message, Toast.LENGTH_SHORT);
            toast.show();
            // This check comes after show() and throws only if makeText returned null.
            Intrinsics.checkExpressionValueIsNotNull(toast, "Toast\n        .makeText…         show()\n        }");
        }

    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onRetry() {
    }

    /**
     * Returns null without caching when the fragment has no view yet. A null from findViewById is
     * stored, but the next call sees null and searches again.
     */
    public View findView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View cachedView = (View)this.viewCache.get(id);
        if (cachedView == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }

            cachedView = rootView.findViewById(id);
            this.viewCache.put(id, cachedView);
        }

        return cachedView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache keeps the map itself. The next findView repopulates it from the new
        // view hierarchy.
        this.clearViewCache();
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    /**
     * Holds only its constructors. The overload that takes a marker delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
