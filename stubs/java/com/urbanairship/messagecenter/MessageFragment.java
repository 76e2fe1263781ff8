// Stand-in for the Airship SDK's Message Center fragment: shows one inbox message and marks it read.
package com.urbanairship.messagecenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.urbanairship.webkit.AirshipWebView;

public class MessageFragment extends Fragment {

    private static final String ARG_MESSAGE_ID = "messageId";

    public static MessageFragment newInstance(String messageId) {
        MessageFragment fragment = new MessageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE_ID, messageId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AirshipWebView webView = new AirshipWebView(inflater.getContext());
        Inbox inbox = MessageCenter.shared().getInbox();
        Message message = inbox.getMessage(requireArguments().getString(ARG_MESSAGE_ID));
        // A message deleted meanwhile leaves the page empty.
        if (message != null) {
            // Shows the HTML body string held in the message, whereas Airship's fragment loads the
            // message's body from its URL.
            webView.loadData(message.getBody() == null ? "" : message.getBody(), "text/html", "UTF-8");
            inbox.markRead(message);
        }
        return webView;
    }
}
