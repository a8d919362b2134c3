/*
 * Plays out a chest opening. On creation it rolls the chest's contents once, shows and credits the
 * gold, and then each tap on the screen throws the next card out of the chest image and adds its
 * count to the shared possession model. When a throw animation ends, the card's info and upgrade
 * progress bar appear, and Epic or Legendary cards also get a spinning light. chestIndex and
 * arenaIndex are static, so the caller sets them before launch, and they are saved with the
 * instance state. The possession model is saved only on the tap after the last card, just before
 * the page closes.
 */
package com.prilaren.clashroyalesynthesis;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilaren.adproject.admob.banner.AdmobBannarActivity;
import com.prilaren.clashroyalesynthesis.assist.AdHandler;
import com.prilaren.clashroyalesynthesis.data.DataInstance;
import com.prilaren.clashroyalesynthesis.data.UpgradeInstance;
import com.prilaren.clashroyalesynthesis.data.model.PossesModel;
import com.prilaren.clashroyalesynthesis.lib.GlideHelper;
import com.prilaren.clashroyalesynthesis.simulator.SimulatorInstance;
import com.prilaren.clashroyalesynthesis.simulator.ThrowAnimation;
import com.prilaren.common.bitmap.BitmapZoomUtil;
import com.prilaren.common.res.PxUtil;

import java.util.Arrays;
import java.util.List;

public class SimulatorActivity extends AdmobBannarActivity {

    /**
     * Set by the caller before launch. It selects the chest image, the deck arena entry and the
     * card list, and the values 7 and 8 also hide the gold info in setUI.
     */
    public static int chestIndex;
    /**
     * One-based, since initData passes arenaIndex - 1 to the roll.
     */
    public static int arenaIndex;

    /**
     * Cards to throw, in order; showNextCard reads the entry at curIndex.
     */
    List<SimulatorInstance.SimulatorCardModel> simulatorCardModelArray;
    /**
     * Count of cards already thrown, which is also the index of the next one. A tap with curIndex
     * at or above the model's count ends the page.
     */
    int curIndex;
    /**
     * Result of one roll, holding the gold amount and the card count. It is made on every
     * onCreate, so a recreated page rolls again.
     */
    SimulatorInstance.SimulatorModel simulatorModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A page the system restores has no caller to set the statics, so they come back from
        // the saved state.
        if (savedInstanceState != null) {
            chestIndex = savedInstanceState.getInt("chestIndex");
            arenaIndex = savedInstanceState.getInt("arenaIndex");
        }
        setContentView(R.layout.activity_simulator);
        AdHandler.instance.popToolboxInsertedAd(this);
        // initData must come first, because setUI, reached from initUI, reads simulatorModel.
        initData();
        initUI();
        initListener();
    }


    public void initData() {
        curIndex = 0;
        // chestIndex picks both the deck entry and the chest. The deck arena list and the chest
        // list are assumed to share the same order. The roll takes arenaIndex zero-based.
        simulatorModel = SimulatorInstance.instance.randomCards(
                DataInstance.instance.getDeckArenaArray().get(chestIndex), arenaIndex - 1, chestIndex);
        simulatorCardModelArray = simulatorModel.getArrayWithArenaIndex(chestIndex);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("chestIndex", chestIndex);
        outState.putInt("arenaIndex", arenaIndex);
    }

    ImageView cardImage;
    TextView cardNum;
    TextView cardName;
    TextView cardRarity;
    View upgradeTips;

    TextView headerCardNum;
    View headerCardNumBg;
    ImageView headerCardProgress;
    ImageView headerCardArrow;

    ImageView chestImage;
    TextView cardsLeft;

    ImageView lightView;
    ImageView legendaryLightView;

    private void initUI() {
        cardImage = (ImageView) findViewById(R.id.header_image);
        cardNum = (TextView) findViewById(R.id.header_level);
        cardName = (TextView) findViewById(R.id.sim_card_name);
        cardRarity = (TextView) findViewById(R.id.sim_card_rarity);
        upgradeTips = findViewById(R.id.sim_card_upgrade_tips);
        headerCardNum = (TextView) findViewById(R.id.header_card_num);
        headerCardNumBg = findViewById(R.id.header_card_num_bg);
        headerCardProgress = (ImageView) findViewById(R.id.header_card_progress);
        headerCardArrow = (ImageView) findViewById(R.id.header_card_arrow);

        chestImage = (ImageView) findViewById(R.id.sim_chest);
        cardsLeft = (TextView) findViewById(R.id.sim_card_category);

        lightView = (ImageView) findViewById(R.id.special_light);
        legendaryLightView = (ImageView) findViewById(R.id.special_legendary);
        setUI();
    }

    /**
     * Shows the opening state before any card: the chest image, the number of cards still to come,
     * and the gold as the first reward, with both lights and the upgrade tips hidden.
     */
    void setUI() {
        Bitmap bitmap = BitmapZoomUtil.decodeStream(
                GlideHelper.getAssetsPath(DataInstance.instance.getChestList().get(chestIndex).gotImg()));
        chestImage.setImageBitmap(bitmap);
        // Starts at the full card count; showNextCard lowers it after each throw.
        cardsLeft.setText("" + simulatorModel.getCount());
        lightView.setVisibility(View.INVISIBLE);
        legendaryLightView.setVisibility(View.INVISIBLE);
        {
            cardImage.setImageResource(R.drawable.gold);
            cardName.setText("Gold");
            cardNum.setText("X" + simulatorModel.gold);
            cardRarity.setText("");

            PossesModel pModel = UpgradeInstance.instance.gotPossessModel();
            // The gold goes into the shared possession model right away, but it is written out
            // only by savePosses on the final tap.
            pModel.gold += simulatorModel.gold;
        }
        setProgressViewHidden(true);
        // For chest index 7 or 8 the gold row is hidden and the card image cleared, so only the
        // chest shows until the first tap.
        if (chestIndex == 8 || chestIndex == 7) {
            setInfoViewHidden(true);
            cardImage.setImageResource(0);
        }
    }

    private void initListener() {
        findViewById(R.id.nav_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // A tap anywhere on the page moves the sequence one step forward.
        findViewById(R.id.activity_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the last card, the next tap saves the possession model and closes the
                // page. Otherwise the previous card's info and tips are hidden until the next
                // throw ends.
                if (curIndex >= simulatorModel.getCount()) {
                    UpgradeInstance.instance.savePosses();
                    onBackPressed();
                } else {
                    setInfoViewHidden(true);
                    setProgressViewHidden(true);
                    showNextCard();
                }

            }
        });
    }

    private void setInfoViewHidden(boolean isHidden) {
        int state = isHidden ? View.INVISIBLE : View.VISIBLE;
        cardImage.setVisibility(state);
        cardName.setVisibility(state);
        cardRarity.setVisibility(state);
        cardNum.setVisibility(state);
    }

    private void setProgressViewHidden(boolean isHidden) {
        int state = isHidden ? View.INVISIBLE : View.VISIBLE;
        upgradeTips.setVisibility(state);
    }

    /**
     * Stops and hides the previous card's light first. It then fills the still-hidden info views
     * with the next card, credits its count, and hands chestImage, cardImage and a new ImageView
     * carrying the same bitmap to ThrowAnimation.
     */
    private void showNextCard() {
        lightView.clearAnimation();
        lightView.invalidate();
        lightView.setVisibility(View.INVISIBLE);
        legendaryLightView.setVisibility(View.INVISIBLE);
        final SimulatorInstance.SimulatorCardModel simulatorCard = simulatorCardModelArray.get(curIndex);
        // The cards-left text below uses the new value: with 5 cards, the first throw sets
        // curIndex to 1 and shows 4.
        curIndex++;
        Bitmap bitmap = BitmapZoomUtil.decodeStream(
                GlideHelper.getAssetsPath(simulatorCard.card.gotCardImage()));
        cardImage.setImageBitmap(bitmap);
        cardName.setText(simulatorCard.card.cardName);
        cardNum.setText("X" + simulatorCard.count);
        cardRarity.setText(simulatorCard.card.getRarity());
        cardRarity.setTextColor(Color.parseColor(getCardRareTextColor(simulatorCard.card.getRarity())));
        cardsLeft.setText("" + (simulatorModel.getCount() - curIndex));
        // The count is credited before the animation starts, so the progress bar filled in the end
        // callback already includes this card.
        updateThisCardData(simulatorCard);
        ImageView animView = new ImageView(this);
        animView.setImageBitmap(bitmap);
        throwing(simulatorCard.card.cardName, animView);

    }

    /**
     * Adds the thrown count to this card's entry in the shared possession model. The change stays
     * in memory until savePosses runs.
     */
    private void updateThisCardData(SimulatorInstance.SimulatorCardModel simulatorCard) {
        PossesModel pModel = UpgradeInstance.instance.gotPossessModel();
        PossesModel.PossesCard posses = pModel.gotPossesCard(simulatorCard.card.cardName);
        posses.num += simulatorCard.count;
    }

    /**
     * Fills the progress header for the card after its count has been credited. tryUpgrade is
     * called with false, and its result picks one of three looks: max level with a zero-width bar,
     * ready to upgrade with the first bar style, or not ready with the second style.
     */
    private void increaseCardNumFrom(String cardName) {
        // negative: cannot upgrade, -1: level is full
        int levelUpstate;
        levelUpstate = UpgradeInstance.instance.tryUpgrade(cardName, false);
        PossesModel pModel = UpgradeInstance.instance.gotPossessModel();
        PossesModel.PossesCard posses = pModel.gotPossesCard(cardName);
        boolean isCanUpGrade = levelUpstate >= 0;
        boolean isLevelFull = levelUpstate == -1;
        if (isLevelFull) {
            headerCardProgress.getLayoutParams().width = 0;
            headerCardNum.setText("Max Level");
            headerCardNumBg.setBackgroundResource(R.drawable.progres_bar_bg3);
            headerCardProgress.setBackgroundResource(R.drawable.progres_bar2);
            headerCardArrow.setImageResource(R.drawable.icon_up2);
        } else {
            // Cards needed at the card's current level; the label shows owned over needed, such as
            // "30/40".
            int needNum = UpgradeInstance.instance.getCardNumNeedForLevel(posses.level, cardName);
            headerCardNum.setText(String.format("%d/%d", posses.num, needNum));
            headerCardNumBg.setBackgroundResource(R.drawable.progres_bar_bg2);
            // Fraction of the needed cards owned, capped at 1. With 30 of 40 it is 0.75, and with
            // 50 of 40 it stays at 1, so the bar never grows past full.
            double per = (posses.num * 1.0) / needNum;
            per = Math.min(1, per);
            if (isCanUpGrade) {
                headerCardNumBg.setBackgroundResource(R.drawable.progres_bar_bg1);
                headerCardProgress.setBackgroundResource(R.drawable.progres_bar1);
                headerCardArrow.setImageResource(R.drawable.icon_up1);
            } else {
                headerCardNumBg.setBackgroundResource(R.drawable.progres_bar_bg2);
                headerCardProgress.setBackgroundResource(R.drawable.progres_bar2);
                headerCardArrow.setImageResource(R.drawable.icon_up2);
            }
            headerCardProgress.getLayoutParams().width = (int) (headerCardNumBg.getLayoutParams().width * per);
            // Bar width in pixels is 110dp times the fraction, truncated: if dp2px(110) gives 330,
            // a fraction of 0.75 yields 247.
            headerCardProgress.getLayoutParams().width = (int) (PxUtil.instance.dp2px(110) * per);
        }

    }

    /**
     * Maps a rarity name to a hex text colour that Color.parseColor accepts. An unknown name keeps
     * key 0 and gets white; "Epic", for example, gives key 2 and "#ff33ff".
     */
    private String getCardRareTextColor(String rarity) {
        int key = 0;
        if (rarity.equals("Common")) {
            key = 0;
        } else if (rarity.equals("Rare")) {
            key = 1;
        } else if (rarity.equals("Epic")) {
            key = 2;
        } else if (rarity.equals("Legendary")) {
            key = 3;
        }
        return Arrays.asList("#ffffff", "#ffff33", "#ff33ff", "#00ffff").get(key);
    }

    /**
     * Starts the throw for one card; only the end callback does any work.
     */
    private void throwing(final String cardNameString, View animView) {
        ThrowAnimation throwAnimation = new ThrowAnimation(this, chestImage, cardImage, animView);
        throwAnimation.play(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The light is set up first, then the card info and tips are shown, and last the
                // progress bar is filled for the card named here.
                animationDidFinish();
                setInfoViewHidden(false);
                setProgressViewHidden(false);
                increaseCardNumFrom(cardNameString);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }


    private void animationDidFinish() {
        // curIndex was already incremented in showNextCard, so curIndex - 1 is the card that was
        // just thrown.
        SimulatorInstance.SimulatorCardModel model = simulatorCardModelArray.get(curIndex - 1);
        // Only Epic and Legendary get the rotating light. Other rarities leave both lights hidden,
        // because showNextCard already hid them.
        if (model.card.getRarity().equals("Epic")) {
            lightView.setVisibility(View.VISIBLE);
            lightView.setImageResource(R.drawable.light1);
            rotateAnimation();
        } else if (model.card.getRarity().equals("Legendary")) {
            lightView.setVisibility(View.VISIBLE);
            lightView.setImageResource(R.drawable.light3);
            legendaryLightView.setVisibility(View.VISIBLE);
            legendaryLightView.setBackgroundResource(R.drawable.light2);
            rotateAnimation();
        }
    }

    /**
     * Spins the light around its own centre, one full turn every 3 seconds, with no end.
     * showNextCard clears it before the next card.
     */
    private void rotateAnimation() {
        // Pivots at half the view's width and height, so the light turns in place over the card.
        RotateAnimation animation =new RotateAnimation(0f,360f,
                Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        LinearInterpolator lin =new LinearInterpolator();
        animation.setInterpolator(lin);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setDuration(3000);
        lightView.setAnimation(animation);
        animation.startNow();
    }

}
