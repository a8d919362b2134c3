/*
 * Binds CardModel rows in a RecyclerView, choosing among three cell types through the static
 * cellLayouts table: a card row, a Facebook native ad row, and a small reusable native ad row. A
 * card row reads the player's holdings and upgrade state from UpgradeInstance on every bind. It
 * draws the level, copy progress and upgrade cost, and toggles its bottom area between copy counts
 * and upgrade info on tap. Tapping the detail area hands the card name to CardActivity through a
 * static field before starting it. The ad rows ignore the bound model and load ads through the ad
 * manager helpers.
 */
package com.prilaren.clashroyalesynthesis.fragment;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.prilaren.adproject.fbnative.FbNativeAdCell;
import com.prilaren.adproject.fbnative.FbNativeAdListener;
import com.prilaren.adproject.fbnative.FbNativeAdManager;
import com.prilaren.clashroyalesynthesis.CardActivity;
import com.prilaren.clashroyalesynthesis.R;
import com.prilaren.clashroyalesynthesis.data.UpgradeInstance;
import com.prilaren.clashroyalesynthesis.data.model.CardModel;
import com.prilaren.clashroyalesynthesis.data.model.PossesModel;
import com.prilaren.clashroyalesynthesis.lib.RecyclerAdapter;
import com.prilaren.clashroyalesynthesis.lib.RecyclerBindDataViewHolder;
import com.prilaren.clashroyalesynthesis.lib.RecyclerCellLayout;
import com.prilaren.clashroyalesynthesis.lib.fb.FBNativeReuseManager;
import com.prilaren.clashroyalesynthesis.lib.fb.FBNativeViewHolder;
import com.prilaren.common.init.UtilsInitiator;
import com.prilaren.common.res.PxUtil;
import com.prilaren.common.res.ResUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardAdapter extends RecyclerAdapter<CardModel> {

    /**
     * Keys are the numbers CardModel.viewType returns: 0 for cards and 2 for newFBADModel
     * placeholders; key 1 picks the larger ad cell.
     */
    public static final Map<Integer, RecyclerCellLayout> cellLayouts = new HashMap<>();

    static {
        cellLayouts.put(0, new RecyclerCellLayout(0, R.layout.fragment_cards_cell, CardViewHolder.class));
        cellLayouts.put(1, new RecyclerCellLayout(1, R.layout.fragment_cards_fbad_cell, FBADViewHolder.class));
        cellLayouts.put(2, new RecyclerCellLayout(2, R.layout.fbad_native_small_cell, TestFBADViewHolder.class));
    }

    public CardAdapter(List<CardModel> datas) {
        super(datas, cellLayouts);
    }


    /**
     * Ignores the model; each bind asks FBNativeReuseManager to load an ad for this position into
     * the holder.
     */
    static class TestFBADViewHolder extends RecyclerBindDataViewHolder<CardModel>{

        FBNativeViewHolder holder;
        public TestFBADViewHolder(View itemView) {
            super(itemView);
            // The row view is wrapped once, so every rebind reuses the same ad views.
            holder = new FBNativeViewHolder((ViewGroup) itemView, false);
        }

        @Override
        public void bindData(int position, CardModel data) {
            FBNativeReuseManager.instance.loadAd("YOUR_FB_PLACEMENT_ID", "1", position, holder);
        }
    }

    /**
     * Caches the row's views and state; showUpgrade is reset from the model on each bind, so a tap
     * toggle lasts only until the row is rebound.
     */
    static class CardViewHolder extends RecyclerBindDataViewHolder<CardModel> {
        ImageView headerImage;
        TextView headerLevel;
        View headerUpgradeContainer;
        TextView headerUpgradeEnabled;
        TextView headerUpgradeGold;
        TextView headerCardNum;
        View headerCardNumBg;
        ImageView headerCardProgress;
        ImageView headerCardArrow;
        TextView headerDes;
        View cellNumsBottom;
        View cellImageContainer;
        View cellDetailContainer;
        TextView cellInfoBottom;
        View cellUpgradeBottom;
        String cardName;
        boolean canUpgrade;
        boolean showUpgrade;
        CardModel cardModel;

        public CardViewHolder(View itemView) {
            super(itemView);
            initHeaderView(itemView);
        }

        @Override
        public void bindData(int position, CardModel data) {
            // Copies the model's flags before setHeaderUI, which recomputes canUpgrade from
            // UpgradeInstance.
            cardModel = data;
            cardName = data.cardName;
            canUpgrade = data.canUpgrade;
            showUpgrade = data.showUpgrade;
            setHeaderUI();
        }

        private void initHeaderView(View rootView){
            headerImage = rootView.findViewById(R.id.header_image);
            headerLevel = rootView.findViewById(R.id.header_level);
            headerUpgradeContainer = rootView.findViewById(R.id.nu_header_upgrade);
            headerUpgradeEnabled = rootView.findViewById(R.id.header_upgrade_enabled);
            headerUpgradeGold = rootView.findViewById(R.id.header_upgrade_gold);
            headerCardNum = rootView.findViewById(R.id.header_card_num);
            headerCardNumBg = rootView.findViewById(R.id.header_card_num_bg);
            headerCardProgress = rootView.findViewById(R.id.header_card_progress);
            headerCardArrow = rootView.findViewById(R.id.header_card_arrow);
            headerDes = rootView.findViewById(R.id.header_des);

            cellImageContainer = rootView.findViewById(R.id.nu_header_photo);
            cellDetailContainer = rootView.findViewById(R.id.cell_detail);
            cellInfoBottom = rootView.findViewById(R.id.cell_info);
            // Found by the same id as headerUpgradeContainer, so setBottomView and the full-level
            // branch of setHeaderUI both change the visibility of that one view.
            cellUpgradeBottom = rootView.findViewById(R.id.nu_header_upgrade);
            cellNumsBottom = rootView.findViewById(R.id.cell_nums);
        }
        void setHeaderUI(){
            // gotPossesCard adds an empty entry for a card the player has never had, so binding
            // any card registers it in the holdings map.
            PossesModel possesModel = UpgradeInstance.instance.gotPossessModel();
            PossesModel.PossesCard possesCard = possesModel.gotPossesCard(cardName);
            // card image
            Glide.with(itemView.getContext())
                    .load(cardModel.gotCardImage())
                    .into(headerImage);
            // level
            headerLevel.setText("Level " + possesCard.level);
            // Rarity index plus one selects card_level_bg1 through card_level_bg5; for example,
            // Epic (index 2) gives card_level_bg3.
            int drawableResId = ResUtil.instance.getResIdByName(String.format("card_level_bg%d", cardModel.getRarityInt() + 1), "drawable");
            headerLevel.setBackgroundResource(drawableResId);

            // upgrade
            int ret = UpgradeInstance.instance.tryUpgrade(cardName, false);
            canUpgrade = ret >= 0;
            boolean fullLevel = ret == -1;
            // 等级满了
            if (fullLevel){
                // Collapses the progress fill to zero width and hides the upgrade button, so only
                // the max-level label shows.
                headerCardProgress.getLayoutParams().width = 0;
                headerUpgradeContainer.setVisibility(View.GONE);
                headerCardNum.setText("Max Level");
                headerCardNumBg.setBackgroundResource(R.drawable.progres_bar_bg3);
                headerCardProgress.setBackgroundResource(R.drawable.progres_bar2);
                headerCardArrow.setImageResource(R.drawable.icon_up2);
            }
            else {
                // Copies and coins needed are looked up for the current level, that is, the step
                // to the next level.
                int cardNumNeedForLevel = UpgradeInstance.instance.getCardNumNeedForLevel(possesCard.level, cardName);

                headerCardNum.setText(String.format("%d/%d", possesCard.num, cardNumNeedForLevel));
                headerCardNumBg.setBackgroundResource(R.drawable.progres_bar_bg2);

                // Multiplying by 1.0 avoids integer division: 30 of 50 copies gives 0.6, and 80 of
                // 50 is capped to 1.0 so the fill never exceeds the bar.
                double ratio = possesCard.num * 1.0 / cardNumNeedForLevel;
                ratio = Math.min(1.0, ratio);

                int coinsNeedForLevel = UpgradeInstance.instance.getCoinsNeedForLevel(possesCard.level, cardName);
                headerUpgradeGold.setText(coinsNeedForLevel + "  ");
                // Upgradable cards get the default button and the first set of bar drawables; the
                // others get the disabled set.
                if (canUpgrade){
                    headerUpgradeContainer.setBackgroundResource(R.drawable.btn_update_bg_default);
                    headerCardNumBg.setBackgroundResource(R.drawable.progres_bar_bg1);
                    headerCardProgress.setBackgroundResource(R.drawable.progres_bar1);
                    headerCardArrow.setImageResource(R.drawable.icon_up1);
                }
                else {
                    headerUpgradeContainer.setBackgroundResource(R.drawable.btn_update_bg_disabled);

                    headerCardNumBg.setBackgroundResource(R.drawable.progres_bar_bg2);
                    headerCardProgress.setBackgroundResource(R.drawable.progres_bar2);
                    headerCardArrow.setImageResource(R.drawable.icon_up2);
                }

                // progress
                headerCardProgress.getLayoutParams().width = (int) (headerCardNumBg.getLayoutParams().width * ratio);

                // The final fill width is 80 dp in pixels times the ratio; for example, 0.6 gives
                // 48 dp.
                headerCardProgress.getLayoutParams().width = (int) (PxUtil.instance.dp2px(80) * ratio);
            }

            // Applies the bottom area for the state copied in bindData before the listeners below
            // are attached.
            setBottomView();

            // Listeners are replaced on every bind, so they always act on this holder's current
            // cardName and flags.
            cellImageContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap switches the bottom area between the copy count and the upgrade or
                    // info view without rebinding the row.
                    showUpgrade = !showUpgrade;
                    setBottomView();
                }
            });

            cellDetailContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Activity activity = (Activity) itemView.getContext();
                    // CardActivity reads the card from this static field, so it must be set before
                    // the activity starts.
                    CardActivity.cardName = cardName;
                    activity.startActivity(new Intent(activity, CardActivity.class));
                }
            });
        }

        /**
         * Exactly one of the three bottom views is visible: the copy counts when showUpgrade is
         * off, and otherwise the upgrade view if canUpgrade or else the info text. INVISIBLE keeps
         * the hidden views' layout space.
         */
        void setBottomView(){
            if (showUpgrade){
                if (canUpgrade){
                    cellInfoBottom.setVisibility(View.INVISIBLE);
                    cellUpgradeBottom.setVisibility(View.VISIBLE);
                }
                else {
                    cellInfoBottom.setVisibility(View.VISIBLE);
                    cellUpgradeBottom.setVisibility(View.INVISIBLE);
                }
                cellNumsBottom.setVisibility(View.INVISIBLE);
            }else {
                cellInfoBottom.setVisibility(View.INVISIBLE);
                cellUpgradeBottom.setVisibility(View.INVISIBLE);
                cellNumsBottom.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The larger ad row, with an icon, title, publisher and install button; a new ad is requested
     * on each bind.
     */
    static class FBADViewHolder extends RecyclerBindDataViewHolder<CardModel>{

        ImageView thumbnailV;
        TextView titleV;
        TextView publisherV;
        Button callToAction;
        AdChoicesView adChoicesView;

        public FBADViewHolder(View itemView) {
            super(itemView);

            // adChoicesView is not looked up here; it is created once an ad loads.
            thumbnailV = itemView.findViewById(R.id.thumbnail);
            titleV = itemView.findViewById(R.id.title);
            publisherV = itemView.findViewById(R.id.publisher);
            callToAction = itemView.findViewById(R.id.install);

        }

        @Override
        public void bindData(int position, CardModel data) {
            // Gets a cell for the placement string from FbNativeAdManager, then registers a
            // listener that fills the row when that ad loads.
            final FbNativeAdCell cell = FbNativeAdManager.getInstance().loadNativeCell("YOUR_FB_PLACEMENT_ID");

            final ViewGroup adView = (ViewGroup) itemView;

            // 为null，不显示媒体视图
            final MediaView nativeAdMedia = null;

            FbNativeAdManager.getInstance().listenerAndLoadAd(cell, new FbNativeAdListener(){
                @Override
                public void onAdLoaded(Ad ad) {
                    // Runs later, once the ad arrives, after bindData has returned.
                    Log.e("FbNativeAdListener", "listenerAndLoadAd");
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    RelativeLayout container = (RelativeLayout) adView.findViewById(R.id.relativeLayout);
                    // The badge of the ad loaded before is taken out, so a rebound row holds one.
                    container.removeView(adChoicesView);
                    // Built with the application context and added at the container's right edge
                    // through lp.
                    adChoicesView = new AdChoicesView(UtilsInitiator.instance.getApplicationContext(), cell.getNativeAd());
                    container.addView(adChoicesView, lp);
                    // Hands the views to the manager to fill in the ad text and button; the media
                    // view stays null.
                    FbNativeAdManager.getInstance().setBaseInfo(cell, adView, titleV, callToAction, nativeAdMedia, publisherV);
                    // The SDK helper downloads the ad icon into the thumbnail.
                    NativeAd.downloadAndDisplayImage(cell.getNativeAd().getAdIcon(), thumbnailV);
                }
            });
        }


    }
}
