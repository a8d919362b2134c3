/*
 * Hosts the main tabbed screen: a segmented tab bar chooses which of four fragments is shown in
 * the content area, and both start on index 1. A label shows how many cards can be upgraded. It is
 * refreshed on each resume and whenever the "Event_Possess_Change_Key" event arrives. The event
 * listener is registered in onCreate under this activity and removed by the same key in onDestroy.
 */
package com.prilaren.clashroyalesynthesis;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilaren.adproject.admob.banner.AdmobBannarFragmentActivity;
import com.prilaren.clashroyalesynthesis.data.UpgradeInstance;
import com.prilaren.clashroyalesynthesis.fragment.FragmentCards;
import com.prilaren.clashroyalesynthesis.fragment.FragmentSetting;
import com.prilaren.clashroyalesynthesis.fragment.FragmentShop;
import com.prilaren.common.event.MainEventHandler;
import com.prilaren.common.event.MainEventInstance;
import com.prilaren.ui.manager.PIFragmentManager;
import com.prilaren.ui.manager.PISegmentManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MainActivity extends AdmobBannarFragmentActivity {

    PISegmentManager segmentManager;
    PIFragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initListener();

        // Registered with this activity as the owner, so unregister(this) in onDestroy removes it
        // and the event stops touching a dead screen.
        MainEventInstance.instance.register( "Event_Possess_Change_Key", this,new MainEventHandler.IEventListener() {
            @Override
            public void onEvent(Map<String, Object> dict) {
                initTop();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MainEventInstance.instance.unregister(this);
    }

    TextView canUpgradeNumTV;

    void initTop(){
        // Requires canUpgradeNumTV, which initListener sets; that call comes first in onCreate,
        // before onResume and any event.
        int canUpgradeNum = UpgradeInstance.instance.gotCanUpgradeNum();
        // Concatenation turns the count into text; passing the int alone would make setText treat
        // it as a string resource id.
        canUpgradeNumTV.setText(""+canUpgradeNum);
    }

    @Override
    protected void onResume() {
        super.onResume();

        initTop();
    }

    private void initListener() {

        // The tab bar and the fragment manager both get 1 as the starting index, so the
        // highlighted tab and the shown fragment agree.
        segmentManager = new PISegmentManager((ViewGroup) findViewById(R.id.main_tab), 1, new PISegmentManager.SegmentListener() {
            @Override
            public void onClick(View v, int index) {
                // A tab's index picks the fragment at that position in the list built below.
                fragmentManager.showSubFragment(index);
            }
        });
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new FragmentSetting());
        fragments.add(new FragmentShop());
        fragments.add(new FragmentCards());
        // A second FragmentShop instance sits at index 3, apart from the one at index 1.
        fragments.add(new FragmentShop());

        fragmentManager = new PIFragmentManager(fragments, getSupportFragmentManager(), R.id.main_content, 1);

        canUpgradeNumTV = (TextView) findViewById(R.id.card_category);


    }


}
