package com.selnonia.generic.myaccountcommonui.activity.dashboard;

import android.content.Context;

import com.selnonia.generic.myaccountcommonui.GroupDeviceList;
import com.selnonia.generic.myaccountlibrary.restpojos.Device;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the dashboard screens.
 */
public class Utils {

    /**
     * One card per entry of the list: the master device of each group, or the single device.
     * A null list gives an empty one.
     */
    public static List<Device> fetchMasterDeviceList(GroupDeviceList groupDeviceList) {
        List<Device> masters = new ArrayList<>();
        if (groupDeviceList != null && groupDeviceList.getGroupOrDeviceList() != null) {
            for (GroupDeviceList.GroupOrDevice entry : groupDeviceList.getGroupOrDeviceList()) {
                if (entry.getMasterDevice() != null) {
                    masters.add(entry.getMasterDevice());
                }
            }
        }
        return masters;
    }

    public static float convertDpToPixel(int dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
