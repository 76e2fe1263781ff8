/*
 * Holds one ad's settings as plain fields that outside code fills in through the setters and reads
 * back through the getters. The getters and setters only store and return values, with no checks
 * between fields. The one derived value is getTermsPath, built from contentPath. The boxed fields
 * start as null, but their setters take primitives, so once a setter runs, this class offers no
 * way to set the field back to null. The lists and Dates are kept by reference, so whoever passed
 * them in or read them out shares them with this ad.
 */
package com.callator.mobile.model;

import com.callator.mobile.model.ad.trigger.AdTriggerType;
import com.callator.mobile.sdk.model.DataObject;

import java.util.Date;
import java.util.List;

/**
 * An ad as stored in the AdDelivery table, with its day parts and triggers. Boxed fields are
 * optional and stay null when the row holds NULL.
 */
public class Ad extends DataObject {
    /**
     * Null until setAdTriggerTypes runs, and that state is not the same as an empty list. Each
     * AdTriggerType has its own daily-limit flag and its own validator, so one ad can carry
     * triggers that treat the limit differently.
     */
    private List<AdTriggerType> adTriggerTypes;
    private String contentPath;
    /**
     * Boxed so that an unset value reads as null. setAwaitingResources takes a primitive boolean
     * and autoboxes it, so after any call the getter returns TRUE or FALSE, never null again.
     */
    private Boolean awaitingResources;
    /**
     * Kept apart from realCampaignId, and nothing in this class makes the two agree. Either can be
     * null while the other is set.
     */
    private Long campaignId;
    /**
     * Windows of the day as DayPart objects. Each DayPart has its own ad field, and nothing here
     * keeps that field equal to adId.
     */
    private List<DayPart> dayParts;
    /**
     * A primitive, so it reads 0 before setAdId runs, and an unset id cannot be told apart from an
     * id of 0.
     */
    private long adId;
    /**
     * The limit and the counters below it are plain ints that default to 0. This class never
     * compares them or stops viewedToday from passing adDailyLimit.
     */
    private int adDailyLimit;
    private int adFrequency;
    private int viewed;
    private int viewedToday;
    /**
     * The same Date object that was passed to setLastSeen. Changing that object later changes this
     * ad's value too.
     */
    private Date lastSeen;
    private boolean saved;
    private boolean priority;
    /**
     * Stored apart from the seven per-day flags below. Setting it does not change them, and
     * setting them does not change it, so any rule that links them must live in the caller.
     */
    private boolean showAllWeekDays;
    private boolean showOnFriday;
    private boolean showOnMonday;
    private boolean showOnSaturday;
    private boolean showOnSunday;
    private boolean showOnThursday;
    private boolean showOnTuesday;
    private boolean showOnWednesday;
    /**
     * adStart and adEnd are set separately with no ordering check, so an end earlier than the
     * start is stored as given.
     */
    private Date adEnd;
    private Date adStart;
    private Date couponExpiryDate;
    private String deliveryId;
    private String hotKey;
    private String hotKeyData;
    private String hotKeyData2;
    private String adType;
    private boolean favourite;
    private String offerText;
    private String consentMessage;
    private String smsBody;
    /**
     * Latitude, longitude and radius are each null on their own until set. A caller may find some
     * of the three set and others still null.
     */
    private Double latitude;
    private Double longitude;
    private Double radius;
    /**
     * Max and current clicks are stored separately. Nothing here compares the current count with
     * the maximum.
     */
    private Integer adMaxClicks;
    private Integer adCurrentClicks;
    /**
     * Both timeouts are boxed and stay null until their setters run. Callers must check for null
     * before they unbox them.
     */
    private Integer timeout;
    private Integer videoSkipTimeout;
    private String campaignType;
    private String tags;
    /**
     * The required-app lists are kept as raw strings and never parsed here. reqAppsAnyInclude and
     * reqAppsAnyExclude are separate fields.
     */
    private String reqApps;
    private String reqAppsNeg;
    private String correlationId;
    private String buttonText;
    private String rateType;
    private String callToActionButtonColour;
    private String callToActionButtonTextColour;
    private String callToActionButtonTextSize;
    private String callToActionButtonFontName;
    private String displayFormat;
    private String notificationHeader;
    private String notificationSubtext;
    private String adGroupId;
    private Boolean muteAvailable;
    private Boolean startsMuted;
    private Boolean timeDisplayAvailable;
    private String referrer;
    private String muteButtonBackgroundColor;
    private String muteButtonFontName;
    private String muteButtonFontSize;
    private String muteButtonText;
    private String unmuteButtonText;
    private String muteButtonContentColor;
    /**
     * The overlay size, the two alignments and the open type are ints that default to 0, so 0 also
     * stands for a value that was never set.
     */
    private int overlaySize;
    private String ratio;
    private Boolean adDelayTimerEnabled;
    private int alignmentX;
    private int alignmentY;
    private int openType;
    private boolean reminderNotificationEnabled;
    /**
     * A primitive long that reads 0 until setLastTimeReminderSet runs.
     */
    private long lastTimeReminderSet;
    private Long realCampaignId;
    private String webViewUrl;
    private String trackingImpressionUrlTemplate;
    private boolean showFloatingNotification;
    private String mediaLabelText;
    private String mediaLabelTextColour;
    private String mediaLabelTextSize;
    private int mediaLabelPosition;
    /**
     * Separate from DeferredCampaignInfo's deferralTimeout. Nothing here copies either value into
     * the other.
     */
    private Long deferralTimeout;
    private Boolean actionsAsButtons;
    private Long snoozeDelay;
    private Boolean snoozeDisplayNextDay;
    private String intermediateNotificationHeader;
    private String intermediateNotificationSubtext;
    private Boolean forceIntermediateNotification;
    private Long intermediateNotificationDelay;
    /**
     * Boxed, so a null value means no time has been recorded yet. The setter takes a primitive
     * long.
     */
    private Long lastIntermediateNotificationTime;
    private Boolean startSurveyCollapsed;
    private Boolean reqAppsAnyInclude;
    private Boolean reqAppsAnyExclude;
    private String hybridNotificationHeader;
    private String hybridNotificationSubtext;

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show up in this
     * ad.
     */
    public List<AdTriggerType> getAdTriggerTypes() {
        return adTriggerTypes;
    }

    public void setAdTriggerTypes(List<AdTriggerType> adTriggerTypes) {
        this.adTriggerTypes = adTriggerTypes;
    }

    public String getContentPath() {
        return contentPath;
    }

    public void setContentPath(String contentPath) {
        this.contentPath = contentPath;
    }

    /**
     * Returns null until setAwaitingResources runs, so an unchecked unboxing such as if
     * (ad.getAwaitingResources()) throws NullPointerException.
     */
    public Boolean getAwaitingResources() {
        return awaitingResources;
    }

    /**
     * Takes a primitive, so this setter cannot clear the field back to null.
     */
    public void setAwaitingResources(boolean awaitingResources) {
        this.awaitingResources = awaitingResources;
    }

    /**
     * May return null, because the field is boxed while setCampaignId takes a long.
     */
    public Long getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(long campaignId) {
        this.campaignId = campaignId;
    }

    /**
     * Returns the stored list, so callers share it with this ad.
     */
    public List<DayPart> getDayParts() {
        return dayParts;
    }

    public void setDayParts(List<DayPart> dayParts) {
        this.dayParts = dayParts;
    }

    public long getAdId() {
        return adId;
    }

    public void setAdId(long adId) {
        this.adId = adId;
    }

    public int getAdDailyLimit() {
        return adDailyLimit;
    }

    public void setAdDailyLimit(int adDailyLimit) {
        this.adDailyLimit = adDailyLimit;
    }

    public int getAdFrequency() {
        return adFrequency;
    }

    public void setAdFrequency(int adFrequency) {
        this.adFrequency = adFrequency;
    }

    public int getViewed() {
        return viewed;
    }

    public void setViewed(int viewed) {
        this.viewed = viewed;
    }

    public int getViewedToday() {
        return viewedToday;
    }

    public void setViewedToday(int viewedToday) {
        this.viewedToday = viewedToday;
    }

    /**
     * Returns the stored Date, not a copy.
     */
    public Date getLastSeen() {
        return lastSeen;
    }

    public void setLastSeen(Date lastSeen) {
        this.lastSeen = lastSeen;
    }

    /**
     * The name starts with get rather than is, even though the field is a primitive boolean that
     * defaults to false.
     */
    public boolean getSaved() {
        return saved;
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }

    public boolean getPriority() {
        return priority;
    }

    public void setPriority(boolean priority) {
        this.priority = priority;
    }

    /**
     * Reads only the showAllWeekDays field and looks at none of the per-day flags.
     */
    public boolean isShowAllWeekDays() {
        return showAllWeekDays;
    }

    public void setShowAllWeekDays(boolean showAllWeekDays) {
        this.showAllWeekDays = showAllWeekDays;
    }

    public boolean isShowOnFriday() {
        return showOnFriday;
    }

    public void setShowOnFriday(boolean showOnFriday) {
        this.showOnFriday = showOnFriday;
    }

    public boolean isShowOnMonday() {
        return showOnMonday;
    }

    public void setShowOnMonday(boolean showOnMonday) {
        this.showOnMonday = showOnMonday;
    }

    public boolean isShowOnSaturday() {
        return showOnSaturday;
    }

    public void setShowOnSaturday(boolean showOnSaturday) {
        this.showOnSaturday = showOnSaturday;
    }

    public boolean isShowOnSunday() {
        return showOnSunday;
    }

    public void setShowOnSunday(boolean showOnSunday) {
        this.showOnSunday = showOnSunday;
    }

    public boolean isShowOnThursday() {
        return showOnThursday;
    }

    public void setShowOnThursday(boolean showOnThursday) {
        this.showOnThursday = showOnThursday;
    }

    public boolean isShowOnTuesday() {
        return showOnTuesday;
    }

    public void setShowOnTuesday(boolean showOnTuesday) {
        this.showOnTuesday = showOnTuesday;
    }

    public boolean isShowOnWednesday() {
        return showOnWednesday;
    }

    public void setShowOnWednesday(boolean showOnWednesday) {
        this.showOnWednesday = showOnWednesday;
    }

    public Date getAdEnd() {
        return adEnd;
    }

    public void setAdEnd(Date adEnd) {
        this.adEnd = adEnd;
    }

    public Date getAdStart() {
        return adStart;
    }

    public void setAdStart(Date adStart) {
        this.adStart = adStart;
    }

    public Date getCouponExpiryDate() {
        return couponExpiryDate;
    }

    public void setCouponExpiryDate(Date couponExpiryDate) {
        this.couponExpiryDate = couponExpiryDate;
    }

    public String getDeliveryId() {
        return deliveryId;
    }

    public void setDeliveryId(String deliveryId) {
        this.deliveryId = deliveryId;
    }

    public String getHotKey() {
        return hotKey;
    }

    public void setHotKey(String hotKey) {
        this.hotKey = hotKey;
    }

    public String getHotKeyData() {
        return hotKeyData;
    }

    public void setHotKeyData(String hotKeyData) {
        this.hotKeyData = hotKeyData;
    }

    public String getHotKeyData2() {
        return hotKeyData2;
    }

    public void setHotKeyData2(String hotKeyData2) {
        this.hotKeyData2 = hotKeyData2;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    public String getOfferText() {
        return offerText;
    }

    public void setOfferText(String offerText) {
        this.offerText = offerText;
    }

    public String getConsentMessage() {
        return consentMessage;
    }

    public void setConsentMessage(String consentMessage) {
        this.consentMessage = consentMessage;
    }

    public String getSmsBody() {
        return smsBody;
    }

    public void setSmsBody(String smsBody) {
        this.smsBody = smsBody;
    }

    /**
     * Returns null until setLatitude runs, and getLongitude and getRadius work the same way for
     * their own fields.
     */
    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public Double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public Integer getAdMaxClicks() {
        return adMaxClicks;
    }

    /**
     * Autoboxes the int into adMaxClicks. Once this runs, getAdMaxClicks no longer returns null.
     */
    public void setAdMaxClicks(int adMaxClicks) {
        this.adMaxClicks = adMaxClicks;
    }

    public Integer getAdCurrentClicks() {
        return adCurrentClicks;
    }

    public void setAdCurrentClicks(int adCurrentClicks) {
        this.adCurrentClicks = adCurrentClicks;
    }

    public Integer getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public Integer getVideoSkipTimeout() {
        return videoSkipTimeout;
    }

    public void setVideoSkipTimeout(int videoSkipTimeout) {
        this.videoSkipTimeout = videoSkipTimeout;
    }

    public String getCampaignType() {
        return campaignType;
    }

    public void setCampaignType(String campaignType) {
        this.campaignType = campaignType;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getReqApps() {
        return reqApps;
    }

    public void setReqApps(String reqApps) {
        this.reqApps = reqApps;
    }

    public String getReqAppsNeg() {
        return reqAppsNeg;
    }

    public void setReqAppsNeg(String reqAppsNeg) {
        this.reqAppsNeg = reqAppsNeg;
    }

    public String getCorrelationId() {
        return correlationId;
    }

    public void setCorrelationId(String correlationId) {
        this.correlationId = correlationId;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getRateType() {
        return rateType;
    }

    public void setRateType(String rateType) {
        this.rateType = rateType;
    }

    public String getCallToActionButtonColour() {
        return callToActionButtonColour;
    }

    public void setCallToActionButtonColour(String callToActionButtonColour) {
        this.callToActionButtonColour = callToActionButtonColour;
    }

    public String getCallToActionButtonTextColour() {
        return callToActionButtonTextColour;
    }

    public void setCallToActionButtonTextColour(String callToActionButtonTextColour) {
        this.callToActionButtonTextColour = callToActionButtonTextColour;
    }

    public String getCallToActionButtonTextSize() {
        return callToActionButtonTextSize;
    }

    public void setCallToActionButtonTextSize(String callToActionButtonTextSize) {
        this.callToActionButtonTextSize = callToActionButtonTextSize;
    }

    public String getCallToActionButtonFontName() {
        return callToActionButtonFontName;
    }

    public void setCallToActionButtonFontName(String callToActionButtonFontName) {
        this.callToActionButtonFontName = callToActionButtonFontName;
    }

    public String getDisplayFormat() {
        return displayFormat;
    }

    public void setDisplayFormat(String displayFormat) {
        this.displayFormat = displayFormat;
    }

    public String getNotificationHeader() {
        return notificationHeader;
    }

    public void setNotificationHeader(String notificationHeader) {
        this.notificationHeader = notificationHeader;
    }

    public String getNotificationSubtext() {
        return notificationSubtext;
    }

    public void setNotificationSubtext(String notificationSubtext) {
        this.notificationSubtext = notificationSubtext;
    }

    public String getAdGroupId() {
        return adGroupId;
    }

    public void setAdGroupId(String adGroupId) {
        this.adGroupId = adGroupId;
    }

    public Boolean getMuteAvailable() {
        return muteAvailable;
    }

    public void setMuteAvailable(boolean muteAvailable) {
        this.muteAvailable = muteAvailable;
    }

    public Boolean getStartsMuted() {
        return startsMuted;
    }

    public void setStartsMuted(boolean startsMuted) {
        this.startsMuted = startsMuted;
    }

    public Boolean getTimeDisplayAvailable() {
        return timeDisplayAvailable;
    }

    public void setTimeDisplayAvailable(boolean timeDisplayAvailable) {
        this.timeDisplayAvailable = timeDisplayAvailable;
    }

    public String getReferrer() {
        return referrer;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public String getMuteButtonBackgroundColor() {
        return muteButtonBackgroundColor;
    }

    public void setMuteButtonBackgroundColor(String muteButtonBackgroundColor) {
        this.muteButtonBackgroundColor = muteButtonBackgroundColor;
    }

    public String getMuteButtonFontName() {
        return muteButtonFontName;
    }

    public void setMuteButtonFontName(String muteButtonFontName) {
        this.muteButtonFontName = muteButtonFontName;
    }

    public String getMuteButtonFontSize() {
        return muteButtonFontSize;
    }

    public void setMuteButtonFontSize(String muteButtonFontSize) {
        this.muteButtonFontSize = muteButtonFontSize;
    }

    public String getMuteButtonText() {
        return muteButtonText;
    }

    public void setMuteButtonText(String muteButtonText) {
        this.muteButtonText = muteButtonText;
    }

    public String getUnmuteButtonText() {
        return unmuteButtonText;
    }

    public void setUnmuteButtonText(String unmuteButtonText) {
        this.unmuteButtonText = unmuteButtonText;
    }

    public String getMuteButtonContentColor() {
        return muteButtonContentColor;
    }

    public void setMuteButtonContentColor(String muteButtonContentColor) {
        this.muteButtonContentColor = muteButtonContentColor;
    }

    public int getOverlaySize() {
        return overlaySize;
    }

    public void setOverlaySize(int overlaySize) {
        this.overlaySize = overlaySize;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    /**
     * Returns a boxed Boolean, unlike the other is-getters, and it is null until
     * setAdDelayTimerEnabled runs. Callers must check for null before using the result in a
     * condition.
     */
    public Boolean isAdDelayTimerEnabled() {
        return adDelayTimerEnabled;
    }

    public void setAdDelayTimerEnabled(boolean adDelayTimerEnabled) {
        this.adDelayTimerEnabled = adDelayTimerEnabled;
    }

    public int getAlignmentX() {
        return alignmentX;
    }

    public void setAlignmentX(int alignmentX) {
        this.alignmentX = alignmentX;
    }

    public int getAlignmentY() {
        return alignmentY;
    }

    public void setAlignmentY(int alignmentY) {
        this.alignmentY = alignmentY;
    }

    public int getOpenType() {
        return openType;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public boolean getReminderNotificationEnabled() {
        return reminderNotificationEnabled;
    }

    public void setReminderNotificationEnabled(boolean reminderNotificationEnabled) {
        this.reminderNotificationEnabled = reminderNotificationEnabled;
    }

    public long getLastTimeReminderSet() {
        return lastTimeReminderSet;
    }

    public void setLastTimeReminderSet(long lastTimeReminderSet) {
        this.lastTimeReminderSet = lastTimeReminderSet;
    }

    public Long getRealCampaignId() {
        return realCampaignId;
    }

    /**
     * Takes a primitive long, so realCampaignId becomes non-null once this has run.
     */
    public void setRealCampaignId(long realCampaignId) {
        this.realCampaignId = realCampaignId;
    }

    public String getWebViewUrl() {
        return webViewUrl;
    }

    public void setWebViewUrl(String webViewUrl) {
        this.webViewUrl = webViewUrl;
    }

    public String getTrackingImpressionUrlTemplate() {
        return trackingImpressionUrlTemplate;
    }

    public void setTrackingImpressionUrlTemplate(String trackingImpressionUrlTemplate) {
        this.trackingImpressionUrlTemplate = trackingImpressionUrlTemplate;
    }

    public boolean isShowFloatingNotification() {
        return showFloatingNotification;
    }

    public void setShowFloatingNotification(boolean showFloatingNotification) {
        this.showFloatingNotification = showFloatingNotification;
    }

    public String getMediaLabelText() {
        return mediaLabelText;
    }

    public void setMediaLabelText(String mediaLabelText) {
        this.mediaLabelText = mediaLabelText;
    }

    public String getMediaLabelTextColour() {
        return mediaLabelTextColour;
    }

    public void setMediaLabelTextColour(String mediaLabelTextColour) {
        this.mediaLabelTextColour = mediaLabelTextColour;
    }

    public String getMediaLabelTextSize() {
        return mediaLabelTextSize;
    }

    public void setMediaLabelTextSize(String mediaLabelTextSize) {
        this.mediaLabelTextSize = mediaLabelTextSize;
    }

    public int getMediaLabelPosition() {
        return mediaLabelPosition;
    }

    public void setMediaLabelPosition(int mediaLabelPosition) {
        this.mediaLabelPosition = mediaLabelPosition;
    }

    public Long getDeferralTimeout() {
        return deferralTimeout;
    }

    /**
     * Autoboxes the value, and no range is checked, so 0 or a negative number is stored as given.
     */
    public void setDeferralTimeout(long deferralTimeout) {
        this.deferralTimeout = deferralTimeout;
    }

    public Boolean getActionsAsButtons() {
        return actionsAsButtons;
    }

    public void setActionsAsButtons(boolean actionsAsButtons) {
        this.actionsAsButtons = actionsAsButtons;
    }

    public Long getSnoozeDelay() {
        return snoozeDelay;
    }

    public void setSnoozeDelay(long snoozeDelay) {
        this.snoozeDelay = snoozeDelay;
    }

    public Boolean getSnoozeDisplayNextDay() {
        return snoozeDisplayNextDay;
    }

    public void setSnoozeDisplayNextDay(boolean snoozeDisplayNextDay) {
        this.snoozeDisplayNextDay = snoozeDisplayNextDay;
    }

    public String getIntermediateNotificationHeader() {
        return intermediateNotificationHeader;
    }

    public void setIntermediateNotificationHeader(String intermediateNotificationHeader) {
        this.intermediateNotificationHeader = intermediateNotificationHeader;
    }

    public String getIntermediateNotificationSubtext() {
        return intermediateNotificationSubtext;
    }

    public void setIntermediateNotificationSubtext(String intermediateNotificationSubtext) {
        this.intermediateNotificationSubtext = intermediateNotificationSubtext;
    }

    public Boolean getForceIntermediateNotification() {
        return forceIntermediateNotification;
    }

    public void setForceIntermediateNotification(boolean forceIntermediateNotification) {
        this.forceIntermediateNotification = forceIntermediateNotification;
    }

    /**
     * Returns null until setIntermediateNotificationDelay runs.
     */
    public Long getIntermediateNotificationDelay() {
        return intermediateNotificationDelay;
    }

    public void setIntermediateNotificationDelay(long intermediateNotificationDelay) {
        this.intermediateNotificationDelay = intermediateNotificationDelay;
    }

    public Long getLastIntermediateNotificationTime() {
        return lastIntermediateNotificationTime;
    }

    public void setLastIntermediateNotificationTime(long lastIntermediateNotificationTime) {
        this.lastIntermediateNotificationTime = lastIntermediateNotificationTime;
    }

    public Boolean getStartSurveyCollapsed() {
        return startSurveyCollapsed;
    }

    public void setStartSurveyCollapsed(boolean startSurveyCollapsed) {
        this.startSurveyCollapsed = startSurveyCollapsed;
    }

    public Boolean getReqAppsAnyInclude() {
        return reqAppsAnyInclude;
    }

    public void setReqAppsAnyInclude(boolean reqAppsAnyInclude) {
        this.reqAppsAnyInclude = reqAppsAnyInclude;
    }

    public Boolean getReqAppsAnyExclude() {
        return reqAppsAnyExclude;
    }

    public void setReqAppsAnyExclude(boolean reqAppsAnyExclude) {
        this.reqAppsAnyExclude = reqAppsAnyExclude;
    }

    public String getHybridNotificationHeader() {
        return hybridNotificationHeader;
    }

    public void setHybridNotificationHeader(String hybridNotificationHeader) {
        this.hybridNotificationHeader = hybridNotificationHeader;
    }

    public String getHybridNotificationSubtext() {
        return hybridNotificationSubtext;
    }

    public void setHybridNotificationSubtext(String hybridNotificationSubtext) {
        this.hybridNotificationSubtext = hybridNotificationSubtext;
    }

    /**
     * The terms page is stored next to the content file, under the content name with a suffix.
     */
    public String getTermsPath() {
        // Appends "_terms.html" to the whole path, including any extension. For example, "ads/42"
        // gives "ads/42_terms.html" and "ads/42.html" gives "ads/42.html_terms.html". A null
        // contentPath gives null.
        return contentPath == null ? null : contentPath + "_terms.html";
    }
}
