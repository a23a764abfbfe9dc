/*
 * Fills the sign-in form from a loaded sign record and then submits it. It shows the linked
 * customer, the address and the body, sending HTML bodies to the web view and plain text to the
 * text field, and it calls submitSign whether or not a record was found.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.models.SignModel;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UiUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class SignModelCallback implements ResultCallback {
    final SignInActivity activity;

    SignModelCallback(SignInActivity owner) {
        activity = owner;
    }

    @Override
    public void onResult(Object item) {
        showSignModel((SignModel) item);
    }

    public void showSignModel(SignModel model) {
        // No record only clears the text field, leaving other views as they are. The tag mirrors
        // the text and is cleared along with it.
        if (model == null) {
            activity.editSignContent.setText("");
            activity.editSignContent.setTag("");
        } else {
            UiUtils.showView(activity.signSite);

            // A linked customer is shown only when itemBus is set. Its id goes into the tag and
            // its name into customLink, which SubmitSignTask reads back.
            if (!HtmlTextUtils.isBlank(model.itemBus)) {
                activity.customLink = model.itemBusName;
                UiUtils.showView(activity.linkGuest);
                activity.linkGuest.setText(new StringBuilder(activity.getResources()
                        .getString(R.string.link_custom)).append(model.itemBusName).toString());
                activity.linkGuest.setTag(model.itemBus);
            }

            activity.signSite.setText(model.itemAddress);
            String content = model.itemBody;
            if (!HtmlTextUtils.isBlank(content)) {
                // markup in the body is shown in the web view instead of the text field
                if (HtmlTextUtils.brToNewline(content).indexOf("<") >= 0) {
                    UiUtils.showView(activity.signWebView);
                    UiUtils.hideView(activity.editSignContent);
                    activity.editSignContent.setText("");
                    activity.editSignContent.setTag("");
                    // The web view gets the raw body, not the converted one, loaded as UTF-8 HTML
                    // with no base URL.
                    activity.signWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                } else {
                    UiUtils.showView(activity.editSignContent);
                    UiUtils.hideView(activity.signWebView);
                    activity.editSignContent.setText(model.itemBody);
                    activity.editSignContent.setTag(model.itemBody);
                }
            } else {
                UiUtils.showView(activity.editSignContent);
                UiUtils.hideView(activity.signWebView);
                activity.editSignContent.setText(model.itemBody);
                activity.editSignContent.setTag(model.itemBody);
            }
        }
        // This is reached in every case, including a null record, so loading a record always leads
        // to a submit.
        activity.submitSign();
    }
}
