/*
 * Groups an account's devices into a list of entries, where each entry holds an optional
 * DeviceGroup and a device list whose index 0 is the master device. The account-details
 * constructor walks the devices in order. A grouped device is merged into an earlier entry with
 * the same group id, or starts a new entry, and an ungrouped device always gets an entry of its
 * own. The single-device constructor builds a one-entry list and marks it as not full. Parceling
 * writes the entry list and then the flag, and the Parcel constructor reads them back in that same
 * order.
 */
package com.selnonia.generic.myaccountcommonui;

import android.os.Parcel;
import android.os.Parcelable;

import com.selnonia.generic.myaccountlibrary.restpojos.Device;
import com.selnonia.generic.myaccountlibrary.restpojos.DeviceGroup;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseAccountDetails;

import java.util.ArrayList;
import java.util.List;

public class GroupDeviceList implements Parcelable {
    private List<GroupOrDevice> groupOrDeviceList;
    private boolean isFullList;//false if master, list only contains master device. This is because it will only contain device selected, but the deviceSelected might be in a group, so we will need group info filled.

    public GroupDeviceList() {
        groupOrDeviceList = new ArrayList<>();
    }

    /**
     * Example: devices A (ungrouped), B (group g1, not master), C (group g1, master ESN) give
     * entry 0 = [A] and entry 1 = g1 with [B], and then C is inserted at the front, giving [C, B].
     */
    public GroupDeviceList(ResponseAccountDetails.AccountDetails accountDetails) {
        groupOrDeviceList = new ArrayList<>();
        isFullList(true);
        for (int i = 0; i < accountDetails.getDevices().size(); i++) {
            if (accountDetails.getDevices().get(i).isInGroup()) {
                boolean isExisting = false;
                for (int filter = 0; filter < groupOrDeviceList.size(); filter++) {
                    // Only entries whose isGroup() is true can match, so a group with one line or
                    // an empty id never merges and each of its devices opens a new entry.
                    if (groupOrDeviceList.get(filter).isGroup() && accountDetails.getDevices().get(i).getGroup().getGroupId().equals(groupOrDeviceList.get(filter).getGroup().getGroupId())) {
                        isExisting = true;
                        addDeviceToGroup(filter, accountDetails.getDevices().get(i));
                        break;
                    }
                }
                if (!isExisting) {//groupID may already be in the list so we don't want to overwrite existing data.
                    groupOrDeviceList.add(new GroupOrDevice());
                    // The new entry is always last, so its index is size minus one at this point.
                    int indexForGroupAdd = groupOrDeviceList.size() - 1;
                    groupOrDeviceList.get(indexForGroupAdd).setGroup(accountDetails.getDevices().get(i).getGroup());
                    addDeviceToGroup(indexForGroupAdd, accountDetails.getDevices().get(i));
                }
            } else {
                // An ungrouped device gets its own entry with a null group, and the device sits at
                // index 0 of that entry.
                groupOrDeviceList.add(new GroupOrDevice());
                addMasterDevice(groupOrDeviceList.size() - 1, accountDetails.getDevices().get(i));
            }
        }
    }

    public GroupDeviceList(Device deviceSelected) {
        groupOrDeviceList = new ArrayList<>();
        isFullList(false);//this list contains only the selected device, with its group if it has one.
        groupOrDeviceList.add(new GroupOrDevice());
        addMasterDevice(0, deviceSelected);
        // Without a group the entry's group stays null, so isGroup() on it returns false.
        if (deviceSelected.isInGroup()) {
            groupOrDeviceList.get(0).setGroup(deviceSelected.getGroup());
        }
    }

    /**
     * isFullList is read from the parcel after the list, matching the write order.
     */
    protected GroupDeviceList(Parcel in) {
        groupOrDeviceList = new ArrayList<>();
        // The list is read before the flag; this mirrors writeToParcel, and any other order would
        // misread the parcel.
        in.readTypedList(groupOrDeviceList, GroupOrDevice.CREATOR);
        isFullList = in.readByte() != 0;
    }

    public static final Creator<GroupDeviceList> CREATOR = new Creator<GroupDeviceList>() {
        @Override
        public GroupDeviceList createFromParcel(Parcel in) {
            return new GroupDeviceList(in);
        }

        @Override
        public GroupDeviceList[] newArray(int size) {
            return new GroupDeviceList[size];
        }
    };

    public boolean isFullList() {
        return isFullList;
    }

    public void isFullList(boolean fullList) {
        isFullList = fullList;
    }

    public List<GroupOrDevice> getGroupOrDeviceList() {
        return groupOrDeviceList;
    }

    public void setGroupOrDeviceList(List<GroupOrDevice> groupOrDeviceList) {
        this.groupOrDeviceList = groupOrDeviceList;
    }

    /**
     * Matches on the group id of each entry's master device (deviceList index 0), not on the
     * entry's own group field; returns -1 when no entry matches.
     */
    public int getGroupPosition(String GroupId) {
        for (int i = 0; i < groupOrDeviceList.size(); i++) {
            if (groupOrDeviceList.get(i).getMasterDevice().getGroup() != null && groupOrDeviceList.get(i).getMasterDevice().getGroup().getGroupId()!= null && groupOrDeviceList.get(i).getMasterDevice().getGroup().getGroupId().equals(GroupId)) {
                return i;
            }
        }
        return -1; //Cant find
    }

    private void addDeviceToGroup(int groupPosition, Device device) {
        // A device is the master when its ESN equals the group's master ESN; it goes to the front,
        // and any other member is appended.
        if (device.getDeviceEsn().equals(device.getGroup().getMasterEsn())) {
            addMasterDevice(groupPosition, device);
        } else {
            groupOrDeviceList.get(groupPosition).deviceList.add(device);
        }
    }

    private void addMasterDevice(int groupPosition, Device device) {
        // Inserting at 0 shifts the existing devices right, so a master that arrives after its
        // members still ends up first.
        groupOrDeviceList.get(groupPosition).deviceList.add(0, device);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (list, then the flag as a 1/0 byte) must match the order the Parcel
        // constructor reads.
        dest.writeTypedList(groupOrDeviceList);
        dest.writeByte((byte) (isFullList ? 1 : 0));
    }

    /**
     * One row of the list: either a lone device, or a group whose device list starts with the
     * master and then holds the other members.
     */
    public static class GroupOrDevice implements Parcelable {
        //if deviceList size > 1, Groups exists and it can contain more independent devices.

        private DeviceGroup group;
        private List<Device> deviceList;

        public GroupOrDevice() {
            deviceList = new ArrayList<>();
        }

        protected GroupOrDevice(Parcel in) {
            deviceList = new ArrayList<>();
            // The group is read before the devices, matching the order in writeToParcel below.
            group = in.readParcelable(DeviceGroup.class.getClassLoader());
            in.readTypedList(deviceList, Device.CREATOR);
        }

        public static final Creator<GroupOrDevice> CREATOR = new Creator<GroupOrDevice>() {
            @Override
            public GroupOrDevice createFromParcel(Parcel in) {
                return new GroupOrDevice(in);
            }

            @Override
            public GroupOrDevice[] newArray(int size) {
                return new GroupOrDevice[size];
            }
        };

        public DeviceGroup getGroup() {
            return group;
        }

        public void setGroup(DeviceGroup group) {
            this.group = group;
        }

        public boolean isGroup() {
            // A group counts only with more than one line and a non-empty id; for example, a group
            // with numberOfLines 1 is treated as a single device.
            return group != null && group.getNumberOfLines() > 1 && !group.getGroupId().isEmpty();
        }

        public List<Device> getDeviceList() {
            return deviceList;
        }

        public void setDeviceList(List<Device> deviceList) {
            this.deviceList = deviceList;
        }

        public Device getMasterDevice() {
            // Relies on the master having been placed at index 0; the owning list puts every first
            // or master device there.
            return deviceList.get(0);
        }

        public void setMasterDevice(Device masterDevice) {
            // Appends to the end, so the added device is what getMasterDevice returns only when
            // the list was empty.
            this.deviceList.add(masterDevice);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(group, flags);
            dest.writeTypedList(deviceList);
        }
    }
}
