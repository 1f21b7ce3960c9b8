/*
 * Reuses BindTerminalActivity's presenter and bind method but brings its own layout, title setup
 * and type callback. init does not call super.init, so the parent's bind-button listener is never
 * set here. Binding starts from a row tap instead, which calls the inherited bind with that row's
 * terminal type. The type list comes back through showTerminalTypes, which the parent leaves
 * empty.
 */
package com.talnevel.dzgplus.ui.terminal;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talnevel.dzgplus.adapter.TerminalTypesAdapter;
import com.talnevel.dzgplus.data.response.Terminal;
import com.talnevel.dzgplus.data.response.TerminalTypeResponse;
import com.talnevel.dzgplus.data.user.ShopInfoHolder;
import com.talnevel.dzgplus.net.api.ApiFactory;
import com.talnevel.jsdplus.R;

import java.util.ArrayList;

/**
 * Bluetooth binding: lists the terminal types the server offers (loadTerminalTypes) through
 * TerminalTypesAdapter. Picking a type binds the terminal number entered above the list with that
 * type; a successful binding returns RESULT_OK.
 */
public final class TerminalTypesActivity extends BindTerminalActivity implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Starts empty; setNewData swaps in the server's list once it arrives.
     */
    private final TerminalTypesAdapter adapter = new TerminalTypesAdapter(new ArrayList());

    @Override
    protected int getLayoutId() {
        return R.layout.terminal_activity_types;
    }

    @Override
    protected void init() {
        ((TextView) findViewCached(R.id.tvTitleBarCenter)).setText("蓝牙绑定");
        RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.rvTerminalTypes);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // Types are requested once per init, and the reply is delivered to showTerminalTypes.
        presenter.loadTerminalTypes(ApiFactory.ApiClient.getRequest().buildTerminalTypeParams(ShopInfoHolder.INSTANCE.getShopId()));
    }

    @Override
    public void showTerminalTypes(TerminalTypeResponse types) {
        adapter.setNewData(types.getList());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Terminal terminal = (Terminal) adapter.getItem(position);
        // bind still reads and checks the terminal number field, so a tap while that field is
        // empty only shows the input prompt.
        bind(terminal.getTermType());
    }
}
