/*
 * Robolectric tests of CommonUIUtilities' static helpers: dates, amounts, phone and serial
 * nicknames, masking in TwoStepVerificationModel, service-expiry bands, input and device checks,
 * and a click debounce. The @Before step gives GlobalLibraryValues the application context for
 * each test. Some tests set values in CommonUIGlobalValues, such as the day thresholds and the FCC
 * zip code, that later calls read.
 */
package com.selnonia.generic.myaccountcommonui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selnonia.generic.myaccountcommonui.ui.twostepverification.TwoStepVerificationModel;
import com.selnonia.generic.myaccountcommonui.ui.twostepverification.TwoStepVerificationType;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CommonUIUtilitiesTest {

    @Before
    public void setUp() {
        GlobalLibraryValues.setAppContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void datesAreReformattedAndBadDatesKept() {
        SimpleDateFormat api = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
        SimpleDateFormat ui = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        // ReformatDate parses with the first format and prints with the second. When parsing
        // fails, it returns the input unchanged.
        assertEquals("07/04/2025", CommonUIUtilities.ReformatDate("07-04-2025", api, ui));
        assertEquals("not a date", CommonUIUtilities.ReformatDate("not a date", api, ui));
        // The first argument picks the output: 1 gives MM/dd/yyyy from a full timestamp, and 2
        // gives a month-name form from a date alone.
        assertEquals("07/04/2025", CommonUIUtilities.reformatISO8601Date(1, "2025-07-04T10:15:00Z"));
        assertEquals("July 04, 2025", CommonUIUtilities.reformatISO8601Date(2, "2025-07-04"));
        // The current time is an ISO 8601 string ending in Z. Only its pattern is checked, because
        // its value changes from run to run.
        assertTrue(CommonUIUtilities.getCurrentDateandTime().matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\dZ"));
    }

    @Test
    public void amountsAndDecimals() {
        // Amounts get a dollar sign, grouping and two decimals, and a null Double is formatted as
        // $0.00.
        assertEquals("$1,234.50", CommonUIUtilities.getFormatedAmount(1234.5));
        assertEquals("$0.00", CommonUIUtilities.getFormatedAmount((Double) null));
        assertEquals("12,345", CommonUIUtilities.getFormatedInteger(12345));
        // Up to two decimals are kept and trailing zeros are dropped: 1536/1024 = 1.5 gives 1.5,
        // 2.0 gives 2, and 1/3 gives 0.33.
        assertEquals("1.5", CommonUIUtilities.formatDecimalValue(1536d / 1024));
        assertEquals("2", CommonUIUtilities.formatDecimalValue(2.0));
        assertEquals("0.33", CommonUIUtilities.formatDecimalValue(1d / 3));
    }

    @Test
    public void phoneNumbersAndSerialsAreFormattedAndMasked() {
        // Ten digits become (305) 555-0142; a number of any other length is returned as given.
        assertEquals("(305) 555-0142", CommonUIUtilities.getFormatttedPhoneNumber("3055550142"));
        assertEquals("12345", CommonUIUtilities.getFormatttedPhoneNumber("12345"));
        // A non-empty nickname wins. With no nickname, the formatted number is used. With an empty
        // name and an empty number, the last four digits of the serial argument are shown.
        assertEquals("Work phone", CommonUIUtilities.getDeviceNickName("Work phone", "3055550142", null, null, "SMARTPHONE"));
        assertEquals("(305) 555-0142", CommonUIUtilities.getDeviceNickName(null, "3055550142", null, null, "SMARTPHONE"));
        assertEquals("Serial ending in 9876", CommonUIUtilities.getDeviceNickName("", "", null, "8901260123456789876", ""));
        // A phone number keeps only its last four digits, and an email keeps its first letter and
        // its domain.
        assertEquals("(***) ***-0142", new TwoStepVerificationModel("305-555-0142", TwoStepVerificationType.PHONE).maskedTitle());
        assertEquals("j***@mail.com", new TwoStepVerificationModel("jane@mail.com", TwoStepVerificationType.EMAIL).maskedTitle());
    }

    @Test
    public void serviceExpiryFollowsTheDayThresholds() {
        // With thresholds of 7 and 2 days: 1 day ahead is very low, 6 days ahead is low (at most 7
        // but over 2), 36 days ahead is normal, and an empty date also gives normal.
        CommonUIGlobalValues.setServiceDaysLowThreshold(7);
        CommonUIGlobalValues.setServiceDaysVeryLowThreshold(2);
        SimpleDateFormat api = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals("very low", CommonUIUtilities.checkServiceExpiry(api.format(day.getTime())));
        day.add(Calendar.DAY_OF_MONTH, 5);
        assertEquals("low", CommonUIUtilities.checkServiceExpiry(api.format(day.getTime())));
        day.add(Calendar.DAY_OF_MONTH, 30);
        assertEquals("normal", CommonUIUtilities.checkServiceExpiry(api.format(day.getTime())));
        assertEquals("normal", CommonUIUtilities.checkServiceExpiry(""));
    }

    @Test
    public void inputAndDeviceRules() {
        assertTrue(CommonUIUtilities.isValidEmail("jane@mail.com"));
        assertFalse(CommonUIUtilities.isValidEmail("jane@"));
        assertTrue(CommonUIUtilities.isValidMobile("3055550142"));
        assertFalse(CommonUIUtilities.isValidMobile("305-555"));
        assertFalse(CommonUIUtilities.isDeviceVoiceCapable("HOTSPOT"));
        assertTrue(CommonUIUtilities.isDeviceMessageCapable("SMARTPHONE"));
        assertFalse(CommonUIUtilities.isDeviceMessageCapable("HOME_INTERNET"));
        // An unknown payment method name gives -1 instead of an icon id.
        assertEquals(-1, CommonUIUtilities.getPaymentMethodIcon(RuntimeEnvironment.getApplication(), "gift card"));
        // The zip code counts as expired until one is set through setFCCZipCode.
        assertTrue(CommonUIUtilities.isZipCodeExpired());
        CommonUIGlobalValues.setFCCZipCode("33126");
        assertFalse(CommonUIUtilities.isZipCodeExpired());
        // The first call returns false and an immediate second call returns true, so a quick
        // double tap is skipped.
        assertFalse(CommonUIUtilities.checkToSkipClick());
        assertTrue(CommonUIUtilities.checkToSkipClick());
    }
}
