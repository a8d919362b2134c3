/*
 * Fills a SuspendPop with a WebView that shows the HTML CardModel.generateDetailsHTML builds for
 * one card.
 */
package com.prilaren.clashroyalesynthesis.pop;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import com.prilaren.clashroyalesynthesis.R;
import com.prilaren.clashroyalesynthesis.data.model.CardModel;
import com.prilaren.ui.pop.SuspendPop;

/**
 * Popup with the card's summary, strategy and trivia as HTML.
 */
public class CardTipPop extends SuspendPop {

    public CardTipPop(Activity activity, CardModel cardModel) {
        super(activity);
        View v = LayoutInflater.from(activity).inflate(R.layout.pop_card_tip, null);
        setContentView(v);
        WebView webView = (WebView) v.findViewById(R.id.card_tip_web);
        // The asset base URL lets relative references in that HTML resolve to files under the
        // assets card/html folder, and the data is decoded as UTF-8.
        webView.loadDataWithBaseURL("file:///android_asset/card/html/", cardModel.generateDetailsHTML(), "text/html", "UTF-8", null);
    }
}
