/*
 * Persists the signed-in user's session, profile, unit and vehicle settings in the app's default
 * SharedPreferences through a single shared instance. init must run once with a Context before
 * getInstance is used, because getInstance returns whatever init created. Typed store overloads
 * write values under fixed keys, and typed getters read them back with per-key defaults, so
 * callers get a fallback instead of a missing value. clearLoginData resets the session-related
 * keys in one call.
 */
package com.veldevan.portalapiclient;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.veldevan.portalapiclient.models.InsuredPerson;

/**
 * Will keep various preferencesSettings keys as static variables for easy access.
 * Supported preference types are String, Int, Long and Boolean.
 */

public class PreferencesHelper {

	/**
	 * Set only by init and null until then, so getInstance returns null if init has not run.
	 */
	private static PreferencesHelper sInstance;
	private SharedPreferences mSharedPrefs;

	/**
	 * The strings below are the stored key names; renaming one leaves values already written under
	 * the old name unreachable by the getters.
	 */
	private static final String PREF_TOKEN = "auth_token";
	private static final String PREF_QUANTIGO_TOKEN = "quantigo_token";
	private static final String PREF_FIRST_NAME = "first_name";
	private static final String PREF_LAST_NAME = "last_name";
	private static final String PREF_EMAIL = "email";
	private static final String PREF_PASSWORD = "user_pw";
	public static final String PREF_USER_ID = "user_id";
	/**
	 * Fallback returned by getUserAccountGroupId when no group id has been stored.
	 */
	public static final int DEFAULT_USER_ACCESS_GROUP_ID = -99999;
	private static final String PREF_USER_ACCOUNT_GROUP_ID = "user_account_group_id";
	private static final String PREF_DISTANCE_MEASUREMENT_UNIT = "DistanceMeasurementUnit";
	private static final String PREF_FLUID_MEASUREMENT_UNIT = "FluidMeasurementUnit";
	private static final String PREF_DEFAULT_SCORE = "DefaultScore";
	private static final String PREF_VEHICLE_ID = "vehicle_id";
	private static final String PREF_CURRENCY_CODE = "currency_code";
	private static final String PREF_TOKEN_REFRESH_DATE = "token_refresh_date";
	private static final String PREF_OTP_AUTHORIZATION_USED = "otp_authorization_used";
	private static final String PREF_VEHICLE_DESCRIPTION = "vehicle_description";
	private static final String PREF_VEHICLE_TYPE = "vehicle_type";
	private static final String PREF_TUTORIAL_FINISHED = "tutorial_finished";
	private static final String PREF_YOUNG_DRIVER_USER_TYPE = "YOUNG_DRIVER_USER_TYPE";

	private PreferencesHelper(Context context) {
		mSharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static PreferencesHelper getInstance() {
		return sInstance;
	}

	/**
	 * Only the first call creates the instance; later calls, even with a different Context, leave
	 * it unchanged.
	 */
	static void init(Context context) {
		if (sInstance == null) {
			sInstance = new PreferencesHelper(context);
		}
	}

	/**
	 * Store key-value in preferences
	 *
	 * @param key
	 * @param value
	 */
	void store(String key, String value) {

		// apply updates the in-memory map at once and writes to disk in the background. Storing a
		// null String removes the key, so the getters then return their defaults.
		mSharedPrefs.edit().putString(key, value).apply();
	}

	/**
	 * Store key-value in preferences
	 *
	 * @param key
	 * @param value
	 */
	void store(String key, long value) {

		mSharedPrefs.edit().putLong(key, value).apply();
	}

	void store(String key, int value) {
		mSharedPrefs.edit().putInt(key, value).apply();
	}

	void store(String key, boolean value) {
		// Unlike the other overloads this uses commit, which writes to disk synchronously on the
		// calling thread.
		mSharedPrefs.edit().putBoolean(key, value).commit();
	}

	public String getString(String key) {

		// Returns an empty string, not null, when the key is absent.
		return mSharedPrefs.getString(key, "");
	}

	String getString(String key, String def) {

		return mSharedPrefs.getString(key, def);
	}

	public long getLong(String key, long def) {

		return mSharedPrefs.getLong(key, def);
	}

	int getInt(String key, int def) {

		return mSharedPrefs.getInt(key, def);
	}

	boolean getBoolean(String key, boolean def) {
		return mSharedPrefs.getBoolean(key, def);
	}

	void storeToken(String token) {
		store(PREF_TOKEN, token);
	}

	void storeQuantigoToken(String token) {
		store(PREF_QUANTIGO_TOKEN, token);
	}

	void storeUsername(String username) {
		this.store("username", username);
	}

	void storePassword(String pw) {
		this.store(PREF_PASSWORD, pw);
	}

	void storeFirstName(String firstName) {
		this.store(PREF_FIRST_NAME, firstName);
	}

	void storeLastName(String lastName) {
		this.store(PREF_LAST_NAME, lastName);
	}

	void storeEmail(String email) {
		this.store(PREF_EMAIL, email);
	}

	void storeUserId(int userId) {
		this.store(PREF_USER_ID, userId);
	}

	void storeDistanceMeasure(String meas) {
		this.store(PREF_DISTANCE_MEASUREMENT_UNIT, meas);
	}

	void storeFluidMeasure(String meas) {
		this.store(PREF_FLUID_MEASUREMENT_UNIT, meas);
	}

	void storeDefaultScore(int score) {
		this.store(PREF_DEFAULT_SCORE, score);
	}

	void storeCurrencyCode(String currencyCode) {
		store(PREF_CURRENCY_CODE, currencyCode);
	}

	void storeYoungDriverUserType(InsuredPerson.YoungDriverUserType youngDriverUserType) {
		// getYoungDriverUserType parses this text with valueOf, so it must match a constant name
		// to be read back.
		this.store(PREF_YOUNG_DRIVER_USER_TYPE, youngDriverUserType.toString());
	}

	/**
	 * Three separate edits, each applied on its own rather than batched into one.
	 */
	void storeInsuredVehicle(String vin, String description, String type) {
		this.store(PREF_VEHICLE_ID, vin);
		this.store(PREF_VEHICLE_DESCRIPTION, description);
		this.store(PREF_VEHICLE_TYPE, type);
	}

	void storeUserAccountGroupId(int accountGroupId) {
		this.store(PREF_USER_ACCOUNT_GROUP_ID, accountGroupId);
	}

	void storeTokenRefreshDate(long date) {
		this.store(PREF_TOKEN_REFRESH_DATE, date);
	}

	public void storeOtpAuthorizationUsedState(boolean otpAuthorizationUsed) {
		this.store(PREF_OTP_AUTHORIZATION_USED, otpAuthorizationUsed);
	}

	public void storeTutorialFinished(boolean finished) {
		this.store(PREF_TUTORIAL_FINISHED, finished);
	}

	public boolean isTutorialFinished() {
		return this.getBoolean(PREF_TUTORIAL_FINISHED, false);
	}

	void storePortalApiType(int portalApiType) {
		// Stored under a fully qualified key, unlike the other preferences; getPortalApiType reads
		// it back.
		store("com.veldevan.PREF_PORTAL_API_TYPE", portalApiType);
	}

	String getQuantigoToken() {
		String token = getString(PREF_QUANTIGO_TOKEN);
		return token == null ? "" : token;
	}

	String getToken() {
		String token = this.getString(PREF_TOKEN);
		return token == null ? "" : token;
	}

	String getUsername() {
		return this.getString("username");
	}

	String getPassword() {
		return this.getString(PREF_PASSWORD);
	}

	String getFirstName() {
		return this.getString(PREF_FIRST_NAME);
	}

	String getLastName() {
		return this.getString(PREF_LAST_NAME);
	}

	String getEmail() {
		return this.getString(PREF_EMAIL);
	}

	int getUserId() {
		// Returns 0 when nothing is stored. After clearLoginData it returns -1, because that
		// method stores -1 instead of removing the key.
		return this.getInt(PREF_USER_ID, 0);
	}

	int getUserAccountGroupId() {
		return getInt(PREF_USER_ACCOUNT_GROUP_ID, DEFAULT_USER_ACCESS_GROUP_ID);
	}

	public boolean getOtpAuthorizationUsedState() {
		return this.getBoolean(PREF_OTP_AUTHORIZATION_USED, false);
	}

	long getTokenRefreshDate() {
		return this.getLong(PREF_TOKEN_REFRESH_DATE, 0);
	}

	String getDistanceMeasurement() {
		return this.getString(PREF_DISTANCE_MEASUREMENT_UNIT, "Kilometres");
	}

	String getFluidMeasurement() {
		return this.getString(PREF_FLUID_MEASUREMENT_UNIT, "Litres");
	}

	String getDefaultScore() {
		// contains tells "never set" apart from a stored value: with no key the result is "", and
		// with 75 stored it is "75".
		return mSharedPrefs.contains(PREF_DEFAULT_SCORE) ? String.valueOf(this.getInt(PREF_DEFAULT_SCORE, 0)) : "";
	}

	String getCurrencyCode() {
		return getString(PREF_CURRENCY_CODE, "EUR");
	}

	public int getPortalApiType() {
		// Defaults to 2 when nothing has been stored.
		return getInt("com.veldevan.PREF_PORTAL_API_TYPE", 2);
	}

	InsuredPerson.YoungDriverUserType getYoungDriverUserType() {
		String type = this.getString(PREF_YOUNG_DRIVER_USER_TYPE, null);
		// The null default marks the absent case and yields null. A stored string that matches no
		// constant makes valueOf throw IllegalArgumentException.
		return type != null ? InsuredPerson.YoungDriverUserType.valueOf(type) : null;
	}

	String getSelectedVehicleId() {
		return this.getString(PREF_VEHICLE_ID);
	}

	/**
	 * Passing null removes the username, token, vehicle and unit keys. Afterwards getToken returns
	 * "", the vehicle id is "", and the unit getters fall back to Kilometres and Litres. Names,
	 * email, password and all other keys stay as they are.
	 */
	void clearLoginData() {
		storeUsername(null);
		storeUserId(-1);
		storeToken(null);
		storeInsuredVehicle(null, null, null);
		storeDistanceMeasure(null);
		storeFluidMeasure(null);
	}
}
