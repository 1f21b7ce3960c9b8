// Stand-in for pub.devrel:easypermissions (only 3.0.0, built on AndroidX, is served; these screens use
// the support library): a dialog that explains a permission refused for good and opens the app's page
// in the system settings, the fragment hearing back under the request code.
package pub.devrel.easypermissions;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;

public class AppSettingsDialog {
    private final Builder settings;

    private AppSettingsDialog(Builder settings) {
        this.settings = settings;
    }

    public void show() {
        final Fragment host = settings.host;
        new AlertDialog.Builder(host.getActivity())
                .setTitle(settings.title)
                .setMessage(settings.rationale)
                .setCancelable(false)
                .setPositiveButton(settings.positiveButton, (dialog, which) -> host.startActivityForResult(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                .setData(Uri.fromParts("package", host.getActivity().getPackageName(), null)),
                        settings.requestCode))
                .setNegativeButton(settings.negativeButton, null)
                .show();
    }

    public static class Builder {
        private final Fragment host;
        private String title;
        private String rationale;
        private String positiveButton;
        private String negativeButton;
        private int requestCode;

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

        /**
         * Unset texts stay null and the request code stays 0 in this stub, whereas the library's
         * build() fills in default texts and a default request code.
         */
        public AppSettingsDialog build() {
            return new AppSettingsDialog(this);
        }
    }
}
