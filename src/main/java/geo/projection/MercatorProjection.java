/*
 * Converts between latitude/longitude, global pixel coordinates and tile indices on a spherical
 * Mercator map whose width is tileSize shifted left by the zoom. Every method reads the shared
 * static tileSize, so setTileSize changes all later results. Geographic input is clamped before
 * projecting, and pixel output is clamped to the map bounds.
 */
package geo.projection;

import android.graphics.Point;

import org.osmdroid.util.GeoPoint;

public final class MercatorProjection
{
  private static int tileSize = 256;

  private static double clip(double value, double minValue, double maxValue)
  {
    return Math.min(Math.max(value, minValue), maxValue);
  }

  public static double groundResolution(double latitude, int zoomLevel)
  {
    latitude = clip(latitude, -85.05112878D, 85.05112878D);
    // Earth's circumference at this latitude (radius 6378137 m) divided by the map width in
    // pixels, giving meters per pixel.
    return Math.cos(latitude * Math.PI / 180.0D) * 2.0D * Math.PI * 6378137.0D / (tileSize << zoomLevel);
  }

  public static int getTileSize()
  {
    return tileSize;
  }

  public static Point latLongToPixel(double latitude, double longitude, int zoom, Point reuse)
  {
    if (reuse == null) {
      reuse = new Point();
    }
    latitude = clip(latitude, -85.05112878D, 85.05112878D);
    longitude = clip(longitude, -180.0D, 180.0D);
    double x = (longitude + 180.0D) / 360.0D;
    double sinLatitude = Math.sin(latitude * Math.PI / 180.0D);
    // Dividing by 4π scales y to 0..1; latitude 0, longitude 0 at zoom 2 (1024 px) gives
    // 0.5*1024+0.5, truncated to pixel (512, 512).
    double y = 0.5D - Math.log((1.0D + sinLatitude) / (1.0D - sinLatitude)) / 12.566370614359172D;
    int mapSize = getMapSize(zoom);
    reuse.x = (int)clip(x * mapSize + 0.5D, 0.0D, mapSize - 1);
    reuse.y = (int)clip(y * mapSize + 0.5D, 0.0D, mapSize - 1);
    return reuse;
  }

  public static Point pixelXYToTileXY(int pixelX, int pixelY, Point reuse)
  {
    if (reuse == null) {
      reuse = new Point();
    }
    reuse.x = (pixelX / tileSize);
    reuse.y = (pixelY / tileSize);
    return reuse;
  }

  public static GeoPoint pixelXYToLatLong(int pixelX, int pixelY, int zoom, GeoPoint reuse)
  {
    // the passed point is ignored; a new one is always returned
    reuse = new GeoPoint(0, 0);
    double mapSize = tileSize << zoom;
    double x = clip(pixelX, 0.0D, mapSize - 1.0D) / mapSize - 0.5D;
    double y = 0.5D - clip(pixelY, 0.0D, mapSize - 1.0D) / mapSize;
    // Inverts the projection in latLongToPixel; results are stored as microdegrees, truncated
    // toward zero.
    double latitude = 90.0D - 360.0D * Math.atan(Math.exp(-y * 2.0D * Math.PI)) / Math.PI;
    double longitude = 360.0D * x;
    reuse.setLatitudeE6((int)(latitude * 1E6D));
    reuse.setLongitudeE6((int)(longitude * 1E6D));
    return reuse;
  }

  public static void setTileSize(int tileSize)
  {
    MercatorProjection.tileSize = tileSize;
  }

  public static int getMapSize(int zoomLevel)
  {
    return tileSize << zoomLevel;
  }
}
