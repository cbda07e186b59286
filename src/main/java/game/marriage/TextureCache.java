/*
 * Loads round portrait textures for table seats, looking first in an in-memory map, then in PNG
 * files under the local "fbpics/" folder, and otherwise downloading on a new thread. A download is
 * cropped to a circle and written as PNG. It becomes a Texture inside Gdx.app.postRunnable, so
 * textures are created on the rendering thread. loadPlayerImage takes the same download path but
 * always fetches and writes one "playerImage.png". clearCache disposes every cached texture.
 */
package game.marriage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.StreamUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import actors.TableActor;

import app.ResourcesManager;

public class TextureCache
{
  /**
   * Keyed by the id given to loadPicture; its textures are shared by seats and disposed only in
   * clearCache.
   */
  private static final HashMap<String, Texture> cache = new HashMap();
  
  public TextureCache() {}
  
  public static void clearCache() { for (Texture v : cache.values()) v.dispose();
    cache.clear();
  }
  
  /**
   * Returns the byte count read into arr, or 0 on any exception or when the data fills arr;
   * callers treat 0 as nothing to show.
   */
  private static int download(byte[] arr, String path) {
    InputStream inStr = null;
    try {
      URL url = new URL(path);
      HttpURLConnection urlConnection = (HttpURLConnection)url.openConnection();
      urlConnection.setDoInput(true);
      urlConnection.setDoOutput(false);
      urlConnection.setUseCaches(true);
      urlConnection.connect();
      inStr = urlConnection.getInputStream();
      int total = 0;
      int numRead;
      while ((numRead = inStr.read(arr, total, arr.length - total)) != -1) {
        total += numRead;
        // the picture does not fit the buffer
        if (total == arr.length) return 0;
      }
      return total;
    } catch (Exception e) {
      return 0;
    } finally {
      StreamUtils.closeQuietly(inStr);
    }
  }
  
  /**
   * Being static synchronized, one cacheImage download runs at a time; the 100 KiB buffer caps the
   * picture size.
   */
  private static synchronized void cacheImage(final String key, final String url, final TableActor seat) {
    byte[] buffer = new byte[102400];
    int length = download(buffer, url);
    if (length == 0) { return;
    }
    Pixmap map = new Pixmap(buffer, 0, length);
    final Pixmap cropped = makeCircular(map);
    map.dispose();
    final FileHandle file = Gdx.files.local("fbpics/" + key + ".png");
    OutputStream stream = file.write(false);
    try {
      stream.write(PngEncoder.encode(cropped));
      stream.close();
      cropped.dispose();
      Gdx.app.postRunnable(new Runnable()
      {
        @Override
        public void run() {
          // Reuses a texture already cached under key rather than loading the file again.
          Texture t = TextureCache.cache.containsKey(key) ? TextureCache.cache.get(key) : new Texture(file);
          TextureCache.cache.put(key, t);
          seat.portrait = t;
        }
        
      });
    } catch (Exception e) {
      e.printStackTrace();
      StreamUtils.closeQuietly(stream);
      cropped.dispose();
    }
  }
  
  public static void loadPicture(String fbid, String path, TableActor seat) {
    if (cache.containsKey(fbid)) {
      seat.portrait = cache.get(fbid);
      return;
    }
    FileHandle images = Gdx.files.local("fbpics/");
    
    if (!images.exists()) {
      images.mkdirs();
    }
    FileHandle[] children = images.list();
    for (FileHandle child : children) {
      if (child.nameWithoutExtension().equals(fbid)) {
        try {
          Texture t = new Texture(child);
          cache.put(fbid, t);
          seat.portrait = t;
        }
        // An unreadable file is deleted and the picture downloaded again.
        catch (Exception e) { if (child.delete()) loadPicture(fbid, path, seat); }
        
        return;
      }
    }
    // Once more than 150 pictures are stored, all are deleted before the new download.
    if (children.length > 150) {
      for (FileHandle child : children) {
        child.delete();
      }
    }
    new Thread(new Runnable()
    {
      @Override
      public void run() {
        TextureCache.cacheImage(fbid, path, seat);
      }
    }).start();
  }

  public static void loadPlayerImage(final ResourcesManager manager, final String url, final Image image)
  {
    new Thread(
      new Runnable()
      {
        @Override
        public void run() {
          byte[] buffer = new byte[102400];
          int length = TextureCache.download(buffer, url);
          if (length == 0) return;
          Pixmap map = new Pixmap(buffer, 0, length);
          Pixmap cropped = TextureCache.makeCircular(map);
          map.dispose();
          // Overwritten each time, so only the latest player picture is kept on disk.
          final FileHandle file = Gdx.files.local("playerImage.png");
          OutputStream stream = file.write(false);
          try {
            stream.write(PngEncoder.encode(cropped));
            stream.close();
            cropped.dispose();
            Gdx.app.postRunnable(new Runnable()
            {
              @Override
              public void run() {
                Texture t = new Texture(file);
                if (image != null) {
                  image.setDrawable(new SpriteDrawable(new Sprite(t)));
                }
                manager.playerImageTexture = t;
              }
            });
          }
          catch (Exception e)
          {
            e.printStackTrace();
            StreamUtils.closeQuietly(stream);
            cropped.dispose();
          }
        }
      }).start();
  }
  
  /**
   * Keeps pixels closer than half the width to point (r, r) and writes 0, fully transparent in
   * RGBA8888, elsewhere. A 100 by 100 picture has r = 50, so corner (0, 0), about 70.7 away, is
   * cleared. The centre uses width for both axes, so a taller picture loses every row from width
   * down.
   */
  private static Pixmap makeCircular(Pixmap map) {
    int width = map.getWidth();
    int height = map.getHeight();
    Pixmap toSave = new Pixmap(map.getWidth(), map.getHeight(), Pixmap.Format.RGBA8888);
    double circleRadius = width / 2.0D;
    for (int yProj = 0; yProj < height; yProj++)
      for (int xProj = 0; xProj < width; xProj++) {
        double dx = circleRadius - xProj;
        double dy = circleRadius - yProj;
        double dist = Math.sqrt(dx * dx + dy * dy);
        if (dist < circleRadius) {
          toSave.drawPixel(xProj, yProj, map.getPixel(xProj, yProj));
        } else
          toSave.drawPixel(xProj, yProj, 0);
      }
    return toSave;
  }
}
