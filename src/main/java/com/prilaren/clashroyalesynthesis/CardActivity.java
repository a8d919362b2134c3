/*
 * Shows the details of the one card named by the static cardName: its image, description, level,
 * upgrade progress and upgrade button. It also loads two HTML statistics panels built by the card
 * model, plus a native ad. The card model is fetched once in initData, and the UI setup and help
 * button then read it. Upgrade state comes from UpgradeInstance. tryUpgrade called with false only
 * checks the card, while called with true it performs the upgrade, after which setHeaderUI redraws
 * the whole header. The ad is loaded and later cleared under this activity's toString() key.
 */
package com.prilaren.clashroyalesynthesis;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prilaren.adproject.admob.banner.AdmobBannarActivity;
import com.prilaren.clashroyalesynthesis.data.DataInstance;
import com.prilaren.clashroyalesynthesis.data.UpgradeInstance;
import com.prilaren.clashroyalesynthesis.data.model.CardModel;
import com.prilaren.clashroyalesynthesis.data.model.PossesModel;
import com.prilaren.clashroyalesynthesis.lib.fb.FBNativeReuseManager;
import com.prilaren.clashroyalesynthesis.lib.fb.FBNativeViewHolder;
import com.prilaren.clashroyalesynthesis.pop.CardTipPop;
import com.prilaren.common.res.PxUtil;
import com.prilaren.common.res.ResUtil;

public class CardActivity extends AdmobBannarActivity {

    /**
     * Set by the caller before launch; every lookup here depends on it. It is kept in the saved
     * state, so a page the system restores finds it again.
     */
    public static String cardName;

    ImageView headerImage;
    TextView headerLevel;
    TextView nameTV;
    TextView headerCardNum;
    ImageView headerCardProgress;
    ImageView headerCardArrow;
    TextView headerUpgradeEnabled;
    TextView headerUpgradeGold;
    TextView headerDes;
    View headerUpgradeContainer;
    View headerCardNumBg;

    WebView webView0;
    WebView webView1;

    boolean canUpgrade;
    CardModel cardModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before initData, because the model lookup goes by this name.
        if (savedInstanceState != null) {
            cardName = savedInstanceState.getString("cardName");
        }
        setContentView(R.layout.activity_card);
        // Order matters: initUI and initListener both use the cardModel that initData sets.
        initData();
        initUI();
        initListener();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cardName", cardName);
    }

    private void initData() {
        cardModel = DataInstance.instance.getCardModel(cardName);
    }

    private void initUI() {
        nameTV = (TextView) findViewById(R.id.card_name);
        nameTV.setText(cardName);

        initHeaderView();

        initWebView();

        initFBView();
    }

    private void initHeaderView() {
        headerImage = (ImageView) findViewById(R.id.header_image);
        headerLevel = (TextView) findViewById(R.id.header_level);
        headerUpgradeContainer = findViewById(R.id.nu_header_upgrade);
        headerUpgradeEnabled = (TextView) findViewById(R.id.header_upgrade_enabled);
        headerUpgradeGold = (TextView) findViewById(R.id.header_upgrade_gold);
        headerCardNum = (TextView) findViewById(R.id.header_card_num);
        headerCardNumBg = findViewById(R.id.header_card_num_bg);
        headerCardProgress = (ImageView) findViewById(R.id.header_card_progress);
        headerCardArrow = (ImageView) findViewById(R.id.header_card_arrow);
        headerDes = (TextView) findViewById(R.id.header_des);
        setHeaderUI();
    }

    /**
     * Can run many times: it sets every varying background, text and width again on each call, so
     * a redraw after an upgrade leaves nothing stale.
     */
    void setHeaderUI() {
        PossesModel possesModel = UpgradeInstance.instance.gotPossessModel();
        PossesModel.PossesCard possesCard = possesModel.gotPossesCard(cardName);

        Glide.with(this).load(cardModel.gotCardImage()).into(headerImage);
        headerDes.setText(cardModel.description);

        headerLevel.setText("Level " + possesCard.level);
        // The background name is built from the rarity plus one; for example, rarity 0 picks the
        // drawable "card_level_bg1".
        int resId = ResUtil.instance.getResIdByName(String.format("card_level_bg%d", cardModel.getRarityInt() + 1), "drawable");
        headerLevel.setBackgroundResource(resId);

        //能否升级
        int result = UpgradeInstance.instance.tryUpgrade(cardName, false);
        // Any result of zero or above counts as upgradeable; every negative result blocks the
        // button.
        canUpgrade = result >= 0;

        // -1 means the card is already at max level
        boolean isFull = result == -1;
        if (isFull) {
            // A width of zero hides the progress fill, because a maxed card has no next level to
            // fill toward.
            headerCardProgress.getLayoutParams().width = 0;
            headerUpgradeContainer.setVisibility(View.GONE);
            headerCardNum.setText("Max Level");
            headerCardNumBg.setBackgroundResource(R.drawable.progres_bar_bg3);
            headerCardProgress.setBackgroundResource(R.drawable.progres_bar2);
            headerCardArrow.setImageResource(R.drawable.icon_up2);
        } else {
            int cardNeed = UpgradeInstance.instance.getCardNumNeedForLevel(possesCard.level, cardName);
            String numStr = String.format("%d/%d", possesCard.num, cardNeed);
            headerCardNum.setText(numStr);
            headerCardNumBg.setBackgroundResource(R.drawable.progres_bar_bg2);
            // Double division keeps the fraction. For example, 7 of 10 cards gives 0.7, while 15
            // of 10 gives 1.5, which is clamped to 1 so the fill never overruns its bar.
            double ratio = (double) possesCard.num / cardNeed;
            ratio = Math.min(1, ratio);

            int gold = UpgradeInstance.instance.getCoinsNeedForLevel(possesCard.level, cardName);
            headerUpgradeGold.setText(gold + "  ");

            if (canUpgrade) {
                headerUpgradeContainer.setBackgroundResource(R.drawable.btn_update_bg_default);
                // The listener is added only while upgrading is possible. It stays attached
                // through later redraws, which is why the click checks canUpgrade again.
                headerUpgradeContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (canUpgrade) {
                            // Performs the upgrade, then redraws at once so the level, count, cost
                            // and colors show the new state.
                            UpgradeInstance.instance.tryUpgrade(cardName, true);
                            setHeaderUI();
                        }
                    }
                });
                headerCardNumBg.setBackgroundResource(R.drawable.progres_bar_bg1);
                headerCardProgress.setBackgroundResource(R.drawable.progres_bar1);
                headerCardArrow.setImageResource(R.drawable.icon_up1);
            } else {
                headerUpgradeContainer.setBackgroundResource(R.drawable.btn_update_bg_disabled);
                headerCardNumBg.setBackgroundResource(R.drawable.progres_bar_bg2);
                headerCardProgress.setBackgroundResource(R.drawable.progres_bar2);
                headerCardArrow.setImageResource(R.drawable.icon_up2);
            }

            headerCardProgress.getLayoutParams().width = (int) (headerCardNumBg.getLayoutParams().width * ratio);
            // This second assignment is the width that takes effect: 80 dp converted to pixels and
            // scaled by ratio. For example, a ratio of 0.7 gives the pixel size of 56 dp.
            headerCardProgress.getLayoutParams().width = (int) (PxUtil.instance.dp2px(80) * ratio);
        }
    }

    private void initWebView() {
        webView0 = (WebView) findViewById(R.id.card_web_0);
        webView1 = (WebView) findViewById(R.id.card_web_1);
        webView0.setBackgroundColor(Color.TRANSPARENT);
        webView1.setBackgroundColor(Color.TRANSPARENT);
        webView0.getSettings().setDefaultTextEncodingName("UTF -8");
        webView1.getSettings().setDefaultTextEncodingName("UTF -8");

        String html0 = cardModel.generateConstantStatisticHTML();
        String html1 = cardModel.generateVariableStatisticHTML();
        // Relative references inside the generated HTML resolve against the app's
        // assets/card/html/ folder through this base URL.
        webView0.loadDataWithBaseURL("file:///android_asset/card/html/", html0, "text/html", "UTF-8", null);
        webView1.loadDataWithBaseURL("file:///android_asset/card/html/", html1, "text/html", "UTF-8", null);
    }

    private void initListener() {
        findViewById(R.id.card_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.card_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on each tap from the current card model.
                new CardTipPop(CardActivity.this, cardModel).showPop();
            }
        });
    }

    private void initFBView() {

        FBNativeViewHolder viewHolder = new FBNativeViewHolder((ViewGroup) findViewById(R.id.fb_container), true);
        // toString() of this instance is the cache key, so each open card screen has its own ad
        // slot.
        FBNativeReuseManager.instance.loadAd("YOUR_FB_NATIVE_PLACEMENT_ID", toString(), 0, viewHolder);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the cached ad under the same key that loadAd used.
        FBNativeReuseManager.instance.clearCache(toString());
    }
}
