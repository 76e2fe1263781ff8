/*
 * Builds the JSON body that reports a push message's status. Jackson writes the outer object under
 * the key setPushMessageStatus, which holds a messageProperties array of name/value objects. A
 * caller creates MessageProperties entries, collects them in an ArrayList, sets that list on
 * SetPushMessageStatus and sets that object on the request. The explicit @JsonProperty names tie
 * the JSON keys to these spellings, so renaming a Java field does not change the key.
 */
package com.selnonia.generic.myaccountlibrary.restpojos;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * Body of the push message status request: the receipt of one push message, sent as the
 * message's name/value properties.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RequestSetPushMessageStatus {

    @JsonProperty("setPushMessageStatus")
    private SetPushMessageStatus setPushMessageStatus;

    public SetPushMessageStatus getSetPushMessageStatus() {
        return setPushMessageStatus;
    }

    public void setSetPushMessageStatus(SetPushMessageStatus setPushMessageStatus) {
        this.setPushMessageStatus = setPushMessageStatus;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class SetPushMessageStatus {

        @JsonProperty("messageProperties")
        private ArrayList<MessageProperties> messageProperties;

        public ArrayList<MessageProperties> getMessageProperties() {
            return messageProperties;
        }

        /**
         * The list is stored as given and not copied, so later changes to the caller's list show
         * up in the request.
         */
        public void setMessageProperties(ArrayList<MessageProperties> messageProperties) {
            this.messageProperties = messageProperties;
        }

        /**
         * One name/value pair of the message. Parcelable, because the list travels to the
         * status service as an intent extra.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class MessageProperties implements Parcelable {

            @JsonProperty("name")
            private String name;
            @JsonProperty("value")
            private String value;

            /**
             * Jackson needs this no-argument constructor to create entries when it reads JSON.
             */
            public MessageProperties() {
            }

            /**
             * Reads name before value, matching the order in which writeToParcel writes them;
             * swapping one side would exchange the two strings on the receiving end.
             */
            protected MessageProperties(Parcel in) {
                name = in.readString();
                value = in.readString();
            }

            /**
             * Android looks this field up by name when it unparcels a MessageProperties, including
             * each element of a parcelled list.
             */
            public static final Creator<MessageProperties> CREATOR = new Creator<MessageProperties>() {
                @Override
                public MessageProperties createFromParcel(Parcel in) {
                    return new MessageProperties(in);
                }

                @Override
                public MessageProperties[] newArray(int size) {
                    return new MessageProperties[size];
                }
            };

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(name);
                dest.writeString(value);
            }
        }
    }
}
