/*
 * Looks up, replaces and updates offer entries in a PegaAccountOfferList owned by the caller, and
 * turns supported offer actions into view intents. Each lookup uses one of three private scans
 * that return the first matching position, or -1 when nothing matches or the list is null. The
 * public methods turn -1 into a null result. addOffer replaces a matching entry instead of adding
 * a second one. isOfferSupported and getPegaAcceptDeeplink key on the same action and sub-action
 * strings.
 */
package com.selnonia.generic.myaccountlibrary.pega;

import android.content.Intent;
import android.net.Uri;

import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;

import java.util.Calendar;
import java.util.Date;

public class PegaUtilities {

	/**
	 * Parallel arrays: index i of each forms one supported action and sub-action pair, so both
	 * must keep the same length and order.
	 */
	private static String[] supportedPairAction = {"Enrollment", "Enrollment"};
	private static String[] supportedPairSubAction = {"AutoRefill", "Rewards"};

	/**
	 * Look up offer by min (phone number)
	 *  - Can filter based on time stamp from Calendar.getInstance().getTime()
	 */
	public static PegaAccountOfferList.PegaOffer getMinPegaOffer(String min, boolean filter, PegaAccountOfferList pegaAccountOfferList) {
		int index = getOfferIndex(min, pegaAccountOfferList);
		if (index == -1) {
			return null;
		} else {
			Date now = Calendar.getInstance().getTime();
			// Example: an entry stamped 31 minutes ago gives 1,860,000 ms, which reaches the
			// 1,800,000 ms limit, so null is returned when filter is true; when filter is false
			// the entry is returned at any age.
			Date then = pegaAccountOfferList.getPegaOfferList().get(index).getTimeStamp();
			// 30 min * 60 seconds * 1000 milliseconds 
			if(now.getTime() - then.getTime() >= (60 * 30 * 1000L) && filter) {
				return null;
			} else {
				return pegaAccountOfferList.getPegaOfferList().get(index);
			}
		}
	}

	public static PegaAccountOfferList.PegaOffer getActionPegaOffer(String action, String subAction, PegaAccountOfferList pegaAccountOfferList) {
		int index = getOfferActionIndex(action, subAction, pegaAccountOfferList);
		if (index == -1) {
			return null;
		} else {
			return pegaAccountOfferList.getPegaOfferList().get(index);
		}
	}

	public static PegaAccountOfferList.PegaOffer getMinAndActionPegaOffer(String min, String action, String subAction, PegaAccountOfferList pegaAccountOfferList) {
		int index = getOfferMinAndActionIndex(min, action, subAction, pegaAccountOfferList);
		if (index == -1) {
			return null;
		} else {
			return pegaAccountOfferList.getPegaOfferList().get(index);
		}
	}

	/**
	 * Changes the stored entry in place and returns that same entry; an unknown phone key leaves
	 * the list unchanged and returns null.
	 */
	public static PegaAccountOfferList.PegaOffer setOfferStatus(String min, String offerStatus, PegaAccountOfferList pegaAccountOfferList) {
		int index = getOfferIndex(min, pegaAccountOfferList);
		if (index == -1) {
			return null;
		} else {
			pegaAccountOfferList.getPegaOfferList().get(index).setOfferStatus(offerStatus);
			return pegaAccountOfferList.getPegaOfferList().get(index);
		}
	}

	/**
	 * Unlike the lookups, this needs a non-null list, because the list is dereferenced directly
	 * after the index scan.
	 */
	public static PegaAccountOfferList.PegaOffer addOffer(String min, Offer offerToAdd, PegaAccountOfferList pegaAccountOfferList) {
		PegaAccountOfferList.PegaOffer pegaOffer = new PegaAccountOfferList.PegaOffer();
		pegaOffer.setMin(min);
		pegaOffer.setOffer(offerToAdd);
		pegaOffer.setTimeStamp(Calendar.getInstance().getTime());

		// A match is removed and the new entry appended, so a replaced offer moves to the end of
		// the list with a fresh timestamp.
		int offerIndex = getOfferIndex(min, pegaAccountOfferList);
		if (offerIndex == -1) {
			pegaAccountOfferList.getPegaOfferList().add(pegaOffer);
		} else {
			// Remove and Replace with new offer 
			pegaAccountOfferList.getPegaOfferList().remove(offerIndex);
			pegaAccountOfferList.getPegaOfferList().add(pegaOffer);
		}

		return pegaOffer;
	}

	/**
	 * Returns the first entry whose stored key equals min; stored keys must be non-null, and a
	 * null min matches nothing.
	 */
	private static int getOfferIndex(String min, PegaAccountOfferList pegaAccountOfferList) {
		if (pegaAccountOfferList == null) {
			return -1;
		}
		for (int i = 0; i < pegaAccountOfferList.getPegaOfferList().size(); i++) {
			if (pegaAccountOfferList.getPegaOfferList().get(i).getMin().equals(min)) {
				return i;
			}
		}
		return -1;
	}

	private static int getOfferActionIndex(String action, String subAction, PegaAccountOfferList pegaAccountOfferList) {
		if (pegaAccountOfferList == null) {
			return -1;
		}
		for (int i = 0; i < pegaAccountOfferList.getPegaOfferList().size(); i++) {
			// Each entry scanned must have an offer with non-null action and sub-action, since
			// equals is called on them.
			if (pegaAccountOfferList.getPegaOfferList().get(i).getOffer().getAction().equals(action) &&
					pegaAccountOfferList.getPegaOfferList().get(i).getOffer().getSubAction().equals(subAction)) {
				return i;
			}
		}
		return -1;
	}

	private static int getOfferMinAndActionIndex(String min, String action, String subAction, PegaAccountOfferList pegaAccountOfferList) {
		if (pegaAccountOfferList == null) {
			return -1;
		}
		for (int i = 0; i < pegaAccountOfferList.getPegaOfferList().size(); i++) {
			// The phone key is compared first, and && short-circuits, so offer fields are read
			// only for entries with that key.
			if (pegaAccountOfferList.getPegaOfferList().get(i).getMin().equals(min) &&
					pegaAccountOfferList.getPegaOfferList().get(i).getOffer().getAction().equals(action) &&
					pegaAccountOfferList.getPegaOfferList().get(i).getOffer().getSubAction().equals(subAction)) {
				return i;
			}
		}
		return -1;
	}


	/**
	 * True when the offer's action and sub-action equal one of the listed pairs; as listed, only
	 * Enrollment with AutoRefill or Rewards qualifies.
	 */
	public static boolean isOfferSupported(Offer pegaReturnedOffer) {
		boolean offerSupported = false;
		for (int i = 0; i < supportedPairAction.length; i++) {
			if (pegaReturnedOffer.getAction().equals(supportedPairAction[i]) &&
					pegaReturnedOffer.getSubAction().equals(supportedPairSubAction[i])) {
				offerSupported = true;
				break;
			}
		}
		return offerSupported;
	}

	/**
	 * Maps the configured brand code to the URL scheme prefix; an unlisted code leaves the prefix
	 * empty.
	 */
	private static String getDeepLinkPrefix() {
		String deepLinkPrefix = "";
		switch (GlobalLibraryValues.getBrand()) {
			case "NET10":
				deepLinkPrefix = "net10";
				break;
			case "STRAIGHT_TALK":
				deepLinkPrefix = "stalk";
				break;
			case "SIMPLE_MOBILE":
				deepLinkPrefix = "simple";
				break;
			case "TOTAL_WIRELESS":
				deepLinkPrefix = "total";
				break;
			case "SELNONIA":
				deepLinkPrefix = "selnonia";
				break;
		}
		return deepLinkPrefix;
	}

	/**
	 * Only Enrollment with AutoRefill, which appends min as DEVICE_ID, or Enrollment with Rewards
	 * produces an intent; every other combination returns null. action and subAction must be
	 * non-null, because a switch on a null string throws.
	 */
	public static Intent getPegaAcceptDeeplink(String min, String action, String subAction) {
		String deeplink = "";

		switch (action) {
			case "Enrollment":
				deeplink = "";
				switch (subAction) {
					case "AutoRefill":
						deeplink = String.format("%s.myaccount://uaship/enrolAutoRefill?DEVICE_ID=%s",
								getDeepLinkPrefix(), min);
						break;
					case "Rewards":
						deeplink = String.format("%s.myaccount://uaship/enrollAugeoRewards",
								getDeepLinkPrefix());
						break;
				}
				break;
			case "Engagement":
				deeplink = "";
				break;
		}

		Intent intent = null;
		if (deeplink != "") {
			intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(deeplink));
		}

		return intent;
	}

}
