/*
 * Holds the app's persisted settings in one lazily created shared instance: the plant list, the
 * list of seen access keys, per-screen sort orders and a notification registration id. load
 * rebuilds all of them from the default SharedPreferences, and save writes them back; plants and
 * accessKeys stay null until load has run. Each plant's username, password and access key, and
 * each access key's name, pass through encrypt on save and decrypt on load, keyed by the device's
 * ANDROID_ID. A stored settings_version below 3 marks plain-text data, which load reads as is and
 * then saves again.
 */
package dk.valvador.igssmobile;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings.Secure;
import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AppState {
	private static AppState instance = null;
	private PlantList plants;
	private StringPairList accessKeys;
	private int alarmsSortOrder;
	private int objectsSortOrder;
	private String regId;
	private boolean loaded = false;
	/**
	 * Shared by the Base64 encode in encrypt and the decode in decrypt; both must use the same
	 * flags for stored strings to round-trip.
	 */
	private static final int base64Flags = Base64.DEFAULT;
	/**
	 * Written by initKey on every encrypt or decrypt call and shared by all of them, so
	 * cipher.init always uses the key derived last.
	 */
	private static byte[] keyBytes;
	private static SecretKeySpec secretKey;
	/**
	 * Version that save writes; load compares the stored value against 3 to decide whether fields
	 * are encrypted.
	 */
	private int settingsVersion = 3;

	private AppState() {

	}

	public static AppState getInstance() {
		// Creates the single instance on first use; it holds no data until load runs.
		if (instance == null) {
			instance = new AppState();
		}

		return instance;
	}

	/**
	 * Encrypts the UTF-8 bytes of input with AES and returns them Base64 encoded. Any exception,
	 * including one from a null input, is logged, and the preset text "Invalid encoding" is
	 * returned instead of ciphertext.
	 */
	public static String encrypt(String input, String key) {
		String output = "Invalid encoding";
		try {
			initKey(key);
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, secretKey);
			output = Base64.encodeToString(
					cipher.doFinal(input.getBytes("UTF-8")), base64Flags);
		} catch (Exception ex) {
			Log.w("SJO", "Exception caught when encrypting");
		}
		return output;
	}

	/**
	 * Reverses encrypt: Base64-decodes, decrypts with the key derived from key, and builds a
	 * String with the platform default charset. On any exception the preset text "Invalid
	 * decryption" is returned.
	 */
	public static String decrypt(String input, String key) {
		String output = "Invalid decryption";
		try {
			initKey(key);
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, secretKey);
			output = new String(cipher.doFinal(Base64.decode(input, base64Flags)));
		} catch (Exception ex) {
			Log.w("SJO", "Exception caught when decrypting");
		}
		return output;
	}

	/**
	 * Derives a 16-byte AES key: the SHA-1 digest of the UTF-8 key is 20 bytes, and Arrays.copyOf
	 * keeps the first 16. A null key throws NullPointerException, which is logged and leaves
	 * secretKey as the previous call set it.
	 */
	private static void initKey(String key) {
		try {
			keyBytes = key.getBytes("UTF-8");
			MessageDigest sha = MessageDigest.getInstance("SHA-1");
			keyBytes = sha.digest(keyBytes);
			keyBytes = Arrays.copyOf(keyBytes, 16);
			secretKey = new SecretKeySpec(keyBytes, "AES");
		} catch (NoSuchAlgorithmException nsax) {
			Log.w("SJO", "No such alogrithm exception");
		} catch (UnsupportedEncodingException uex) {
			Log.w("SJO", "Unsupported Encoding exception");
		} catch (NullPointerException nex) {
			Log.w("SJO", "Null pointer exception");
		}
	}

	/**
	 * Sort orders are kept per screen type; any activity other than alarms or objects gets 0 here,
	 * and setSortOrder ignores it.
	 */
	public int getSortOrder(BaseActivity activity) {
		if (activity instanceof AlarmsActivity) {
			return alarmsSortOrder;
		} else if (activity instanceof ObjectsActivity) {
			return objectsSortOrder;
		} else {
			return 0;
		}
	}

	public void save(Context context) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();

		// Version
		editor.putInt("settings_version", settingsVersion);

		// Plants
		editor.putInt("plant_size", plants.size());
		for (int i = 0; i < plants.size(); i++) {
			// Encrypts a copy, so the plants held in memory keep their plain-text values.
			Plant tempPlant = new Plant(plants.get(i).getPlantId());
			plants.get(i).copyInto(tempPlant);		
			String androidId = Secure.getString(context.getContentResolver(),
					Secure.ANDROID_ID); 
			String password = encrypt(tempPlant.getPassword(), androidId);
			String username = encrypt(tempPlant.getUsername(), androidId);
			String accessKey = encrypt(tempPlant.getAccessKey(), androidId);
			tempPlant.setPassword(password);
			tempPlant.setUsername(username);
			tempPlant.setAccessKey(accessKey);
			// Each plant becomes an indexed run of keys. For example, three strings for plant 0 go
			// to plant0_0, plant0_1 and plant0_2, and load reads them back in order until a key is
			// missing.
			String[] plantStrings = tempPlant.toStringArray();
			for (int stringIndex = 0; stringIndex < plantStrings.length; stringIndex++) {
				editor.putString(
						String.format(Locale.US, "plant%d_%d", i, stringIndex),
						plantStrings[stringIndex]);
			}
		}

		// Seen access keys
		editor.putInt("seen_access_key_list_size", accessKeys.size());
		for (int i = 0; i < accessKeys.size(); i++) {
			// Only the name is encrypted; the id half of each pair is stored as is.
			StringPair tempPair = new StringPair(accessKeys.get(i).getName(), accessKeys.get(i).getId());
			accessKeys.get(i).copyTo(tempPair);
			String androidId = Secure.getString(context.getContentResolver(),
					Secure.ANDROID_ID);
			tempPair.setName(encrypt(tempPair.getName(), androidId));
			String[] stringPairStrings = tempPair.toArray();
			for (int stringIndex = 0; stringIndex < stringPairStrings.length; stringIndex++) {
				editor.putString(
						String.format(Locale.US, "accesskey%d_%d", i,
								stringIndex), stringPairStrings[stringIndex]);
			}
		}

		// Other settings
		editor.putInt("sort_order_alarms", alarmsSortOrder);
		editor.putInt("sort_order_objects", objectsSortOrder);
		editor.putString("notification_regid", regId);

		if (!editor.commit()) {
		}
	}

	public void setSortOrder(BaseActivity activity, int sortOrder) {
		if (activity instanceof AlarmsActivity) {
			alarmsSortOrder = sortOrder;
		} else if (activity instanceof ObjectsActivity) {
			objectsSortOrder = sortOrder;
		}
	}

	public void setRegId(String regId) {
		this.regId = regId;
	}

	public void load(Context context) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		// The stored version is read before anything else. A missing key counts as the current
		// version 3, which is also the value save writes.
		int settingsVersion = prefs.getInt("settings_version",
				this.settingsVersion); // Guess that the version
		// is the current version if
		// we never saved it before
		plants = new PlantList();
		accessKeys = new StringPairList();

		// Plants
		boolean firstUse = !prefs.contains("plant_size");
		// With no plant_size key, storage is treated as never written. The list starts with a demo
		// plant and is saved at once, which also records settings_version 3.
		if (firstUse) {
			// Plants not initialised yet, start with the demo plant
			Plant demoPlant = plants.createDemoPlant();
			plants.add(demoPlant);
			this.save(context);
		} else {
			int plantSize = prefs.getInt("plant_size", 0);
			for (int i = 0; i < plantSize; i++) {
				List<String> stringList = new ArrayList<String>();
				int stringIndex = 0;
				String key;
				// Reads consecutive indexes until the first missing key, so the number of strings
				// per plant comes from storage, not from plant_size.
				while (prefs.contains(key = String.format(Locale.US, "plant%d_%d",
						i, stringIndex))) {
					String plantString = prefs.getString(key, "");
					stringList.add(plantString);
					stringIndex++;
				}
				Plant tempPlant = new Plant(-1);
				tempPlant.fromStringArray(stringList.toArray(new String[0]));
				// Versions below 3 stored these fields in plain text, so they are used without
				// decryption.
				if (settingsVersion >= 3) {
					String androidId = Secure.getString(context.getContentResolver(),
							Secure.ANDROID_ID);	
					String password = decrypt(tempPlant.getPassword(), androidId);
					String username = decrypt(tempPlant.getUsername(), androidId);
					String accessKey = decrypt(tempPlant.getAccessKey(), androidId);
					tempPlant.setPassword(password);
					tempPlant.setUsername(username);
					tempPlant.setAccessKey(accessKey);
				}
				plants.add(tempPlant);
			}
		}

		// Seen access keys
		int sizeOfAccessKeyList = prefs.getInt("seen_access_key_list_size", 0);
		for (int i = 0; i < sizeOfAccessKeyList; i++) {
			List<String> stringList = new ArrayList<String>();
			int stringIndex = 0;
			String key;
			while (prefs.contains(key = String.format(Locale.US,
					"accesskey%d_%d", i, stringIndex))) {
				String accessKeyString = prefs.getString(key, "");
				stringList.add(accessKeyString);
				stringIndex++;
			}
			StringPair tempPair = new StringPair("-1", "-1");
			tempPair.setFromArray(stringList.toArray(new String[0]));	
			if (settingsVersion >= 3) {
				String androidId = Secure.getString(context.getContentResolver(),
						Secure.ANDROID_ID);
				String name = decrypt(tempPair.getName(), androidId);
				tempPair.setName(name);
			}
			accessKeys.add(tempPair);
		}

		// Other settings
		alarmsSortOrder = prefs.getInt("sort_order_alarms", 1);
		objectsSortOrder = prefs.getInt("sort_order_objects", 0);
		regId = prefs.getString("notification_regid", "");
		
		// Rewrites older plain-text settings through save, so from now on they are stored
		// encrypted under version 3.
		if (settingsVersion < 3) {
			save(context);
		}
		
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public PlantList getPlants() {
		return plants;
	}

	public StringPairList getAccessKeys() {
		return accessKeys;
	}

	public String getRegId() {
		// Maps a null id, as before load or after setRegId(null), to an empty string.
		if (regId == null) {
			return "";
		}
		return regId;
	}
}
