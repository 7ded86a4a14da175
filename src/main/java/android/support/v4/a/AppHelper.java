/*
 * Groups static helpers with instance methods that work on a local definetype table. The static
 * side works out great-circle distances, wraps indexes, picks a last known location and builds a
 * Parcelable creator suited to the platform level. Its post method sends one AES-encrypted request
 * and decrypts the reply, calling encrypt, readStream and decrypt in that order. The instance side
 * needs the Context constructor, which creates dbHelper; each table method opens a database from
 * it and closes it before returning.
 */
package android.support.v4.a;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Parcelable;
import android.util.Log;

import com.cx.db.DefineTypeDbHelper;
import com.brimeto.image.Config;
import com.brimeto.image.FibonacciSuffix;
import com.brimeto.online.shared.PoiType;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AppHelper
{
  /**
   * Stays null after the no-argument constructor, so the three definetype methods then throw
   * NullPointerException.
   */
  private DefineTypeDbHelper dbHelper;

  public AppHelper()
  {
  }

  public AppHelper(Context context)
  {
    dbHelper = new DefineTypeDbHelper(context);
  }

  // degrees to radians
  private static double toRadians(double degree)
  {
    return degree * Math.PI / 180.0D;
  }

  // haversine distance in meters
  public static double distance(double startLat, double startLong, double endLat, double endLong)
  {
    // Example: one degree of latitude along a meridian gives dLat ≈ 0.017453 rad, a ≈ 7.615e-5 and
    // c ≈ 0.017453, so about 111,319 m.
    double radiusEarth = 6378137.0D;
    double dLat = toRadians(endLat) - toRadians(startLat);
    double dLong = toRadians(endLong) - toRadians(startLong);

    double a = Math.pow(Math.sin(dLat / 2.0D), 2.0D) + Math.cos(toRadians(startLat)) * Math.cos(toRadians(endLat)) * Math.pow(Math.sin(dLong / 2.0D), 2.0D);
    double c = 2.0D * Math.asin(Math.sqrt(a));
    return radiusEarth * c;
  }

  // wraps index into the range of number
  public static int wrapIndex(int index, int number)
  {
    // number must be positive, since a positive index with number 0 throws ArithmeticException.
    // For example, (7, 3) gives 1, (-4, 3) adds 3 twice to give 2, and an index of 0 is returned
    // unchanged.
    if (index > 0)
      index %= number;
    else
      while (index < 0)
        index += number;
    return index;
  }

  // prefers the gps fix unless the network fix is more than 20 seconds newer
  public static Location getBestLastKnownLocation(LocationManager locationManager)
  {
    if (locationManager == null) return null;
    Location location1 = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
    Location location2 = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    if (location1 == null)
      return location2;
    if (location2 == null) {
      return location1;
    }
    // Example: a GPS fix at 100000 ms and a network fix at 125000 ms picks the network fix,
    // because 125000 > 120000. A network fix at 115000 keeps the GPS fix, and so do equal times.
    return location2.getTime() > location1.getTime() + 20000L ? location2 : location1;
  }

  public static <T> Parcelable.Creator<T> newCreator(ParcelableCompatCreatorCallbacks<T> callbacks)
  {
    // HONEYCOMB_MR2 is API level 13. Older devices get CompatCreator, and both wrap the same
    // callbacks.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
      return new ParcelableCompatCreatorHoneycombMR2<>(callbacks);
    }
    return new CompatCreator<>(callbacks);
  }

  // posts the encrypted params and returns the decrypted reply
  public static String post(String path, String params) throws IOException {
    URL url = new URL(Config.serverBaseUrl + path);

    HttpURLConnection conn = (HttpURLConnection)url.openConnection();
    conn.setDoOutput(true);
    conn.setDoInput(true);
    conn.setUseCaches(false);
    conn.setConnectTimeout(10000);
    conn.setReadTimeout(10000);

    conn.setRequestMethod("POST");
    conn.addRequestProperty("Content-type", "multipart/form-data");
    conn.setRequestProperty("APP_VERSION", "1.0.1");

    // The body is the UTF-8 form of params, encrypted with FibonacciSuffix.suffix as the key. If
    // encrypt fails it returns null, and entity.length then throws NullPointerException.
    byte[] entity = encrypt(params.getBytes("UTF-8"), FibonacciSuffix.suffix);
    // This is the encrypted size. CBC with PKCS5 padding rounds up to the next multiple of 16, so
    // 20 bytes of params become 32.
    conn.addRequestProperty("Content-Length", ""+entity.length);

    OutputStream os = conn.getOutputStream();
    DataOutputStream pos = new DataOutputStream(os);
    pos.write(entity);
    pos.flush();
    pos.close();
    os.close();

    // getInputStream throws IOException on an HTTP error status, so the reply is read only when
    // the request succeeds.
    InputStream is = conn.getInputStream();
    byte[] reply = readStream(is);
    is.close();

    // Only the first Enc-Length bytes of the reply are decrypted. A missing header makes
    // Integer.valueOf throw NumberFormatException, and a value larger than the reply makes
    // arraycopy throw.
    int encLength = Integer.valueOf(conn.getHeaderField("Enc-Length"));
    byte[] encResp = new byte[encLength];
    System.arraycopy(reply, 0, encResp, 0, encLength);

    // decrypt returns null on any failure, and the String constructor then throws
    // NullPointerException.
    byte[] repText = decrypt(encResp,FibonacciSuffix.suffix);
    return new String(repText,"UTF-8");
  }

  public static void report(String msg)
  {
    System.err.println("SLF4J: " + msg);
  }

  public static void report(String msg, Throwable e)
  {
    System.err.println(msg);
    System.err.println("Reported exception:");
    e.printStackTrace();
  }

  // reads the stream, stopping once 10 MB have been read
  public static byte[] readStream(InputStream is) throws IOException
  {
    // Reads in 1024-byte chunks. A zero-length read is skipped without ending the loop, and -1
    // ends it. The cap is checked only after each write, so the result can pass 10485760 bytes by
    // up to 1023.
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    byte[] buf = new byte[1024];
    int nread;
    int totalRead = 0;
    for (nread = is.read(buf); nread >= 0;) {
      if (nread > 0) {
        os.write(buf, 0, nread);
        totalRead += nread;
        if (totalRead >= 10485760)
          break;
      }

      nread = is.read(buf);
    }

    return os.toByteArray();
  }

  /**
   * 加密
   *
   * @param content 需要加密的内容
   * @param password  加密密码
   */
  public static byte[] encrypt(byte[] content, String password) {
    byte[] result=null;
    if (null!=password){
      // getBytes uses the platform default charset, and AES takes only 16, 24 or 32 key bytes.
      // With any other length init throws, the exception is printed and null is returned. A null
      // password also gives null.
      byte[] key = password.getBytes();
      SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
      try {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // This IV must match the one in decrypt, or the first decrypted block comes out wrong.
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec("1234567890123456".getBytes()));
        result = cipher.doFinal(content);

      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return result; // 加密
  }

  /**
   * AES解密
   *
   * @param content
   *            待解密内容
   * @param password
   *            解密密钥
   * @return byte[]
   */
  public static byte[] decrypt(byte[] content, String password) {
    byte[] result = null;
    try {
      // Only a 16-character password is accepted, and it is encoded as ASCII, so a round trip with
      // encrypt needs a 16-character ASCII key. Any other key, or null content, returns null
      // without decrypting.
      if (content != null && password != null && password.length() == 16) {
        byte[] key = password.getBytes("ASCII");
        SecretKeySpec secretKey = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec("1234567890123456".getBytes()));
        try {
          result = cipher.doFinal(content);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return result;
  }
  
  public List<PoiType> getPoiTypes()
  {
    List<PoiType> poiTypes = new ArrayList<PoiType>();
    SQLiteDatabase db = dbHelper.getReadableDatabase();
    
    try {
    	// Reads every row, filling ui, value and id from the columns ui, type_value and id. An
    	// empty table gives an empty list, never null.
    	Cursor cursor = db.rawQuery("select * from definetype", null);
        if (cursor != null){
	    	while (cursor.moveToNext()) {
	    		PoiType poiType = new PoiType();
	    		poiType.ui = cursor.getString(cursor.getColumnIndex("ui"));
	    		poiType.value = cursor.getString(cursor.getColumnIndex("type_value"));
	    		poiType.id = cursor.getInt(cursor.getColumnIndex("id"));
				poiTypes.add(poiType);
			}
	    	cursor.close();
        }
        
    } finally {
    	db.close();
    }
    
    return poiTypes;
  }
  
  public void insertPoiTypes(List<PoiType> poiTypes)
  {
    SQLiteDatabase db = dbHelper.getWritableDatabase();
    try{
    	for (int i =0 ; i< poiTypes.size();i++) {
    		PoiType  poiType = poiTypes.get(i);
    		// No transaction wraps the loop. An exception is logged and stops at the failing row,
    		// and the rows inserted before it remain.
    		db.execSQL("insert into definetype(id,ui,type_value) values(?,?,?)", new Object[] { Integer.valueOf(poiType.id),poiType.ui,poiType.value});
		}
    }catch (Exception e) {
    	 Log.e("tag", "sqlite exception -- >" + e.getMessage());
	} finally {
    	db.close();
    }
  }
  
  public void deleteAllPoiTypes()
  {
	  SQLiteDatabase db = dbHelper.getWritableDatabase();
	  try {
    	// Any exception is dropped, and the database is still closed in the finally block.
    	db.execSQL("delete from definetype ");
	  }
	  catch(Exception e){
		  
	  }
	  finally {
		if(db !=null)
			db.close();
	}
  }
}
