package com.selnonia.generic.myaccountcommonui.activity.rpe;

import android.view.View;
import android.view.ViewGroup;

import com.selnonia.generic.myaccountlibrary.restpojos.ResponsePlanList.PlanList.Plan;

/**
 * Holds the callback of the plan cards: their Select button and their broadband facts link.
 */
public class BroadBandFactsAdapter {

    /** Told when a plan card's Select button or broadband facts link is tapped. */
    public interface BbFactsItemClickListener {
        void onSelectPlanClick(int groupPosition, int childPosition);

        void childClicked(View view, Plan plan, boolean isSelect, int childPosition, int groupPosition, ViewGroup parent);
    }
}
