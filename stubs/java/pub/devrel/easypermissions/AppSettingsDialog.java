// Stand-in for pub.devrel:easypermissions (only 3.0.0, built on AndroidX, is served; these screens use
// the support library): a dialog that explains a permanently denied permission and opens the app's
// system settings page, reporting back to the fragment under the request code.
package pub.devrel.easypermissions;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;

public class AppSettingsDialog {
    public static final int DEFAULT_SETTINGS_REQ_CODE = 16061;

    private final Fragment host;
    private final String title;
    private final String rationale;
    private final String positiveButton;
    private final String negativeButton;
    private final int requestCode;

    private AppSettingsDialog(Fragment host, String title, String rationale, String positiveButton,
                              String negativeButton, int requestCode) {
        this.host = host;
        this.title = title;
        this.rationale = rationale;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.requestCode = requestCode;
    }

    /** Shows the dialog; its positive button opens this app's details page in the system settings. */
    public void show() {
        new AlertDialog.Builder(host.getActivity())
                .setTitle(title)
                .setMessage(rationale)
                .setCancelable(false)
                .setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                .setData(Uri.fromParts("package", host.getActivity().getPackageName(), null));
                        host.startActivityForResult(intent, requestCode);
                    }
                })
                .setNegativeButton(negativeButton, null)
                .show();
    }

    public static class Builder {
        private final Fragment host;
        private String title;
        private String rationale;
        private String positiveButton;
        private String negativeButton;
        private int requestCode = -1;

        public Builder(Fragment fragment) {
            this.host = fragment;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setRationale(String rationale) {
            this.rationale = rationale;
            return this;
        }

        public Builder setPositiveButton(String text) {
            this.positiveButton = text;
            return this;
        }

        public Builder setNegativeButton(String text) {
            this.negativeButton = text;
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(host,
                    title,
                    rationale,
                    positiveButton != null ? positiveButton : host.getString(android.R.string.ok),
                    negativeButton != null ? negativeButton : host.getString(android.R.string.cancel),
                    requestCode > 0 ? requestCode : DEFAULT_SETTINGS_REQ_CODE);
        }
    }
}
