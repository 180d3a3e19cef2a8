/*
 * Robolectric tests that check resources against the generated R constants and the app's manifest,
 * all through one shared Resources instance from Robolectric's application. They cover id-to-name
 * mapping, the application label, icon and theme, the splash theme's resolved attributes, bundled
 * fonts and images, and the development server settings.
 */
package pe.melronia.dstelecomunicaciones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import java.awt.Font;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final Resources res = app.getResources();

  @Test
  public void everyIdNamesAResourceOfItsTypeAndName() throws Exception {
    // Each nested class of R holds one resource type, and its public static int fields are ids, so
    // getInt(null) needs no instance.
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getFields()) {
        int id = field.getInt(null);
        assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
        String name = field.getName();
        // Style names use dots while R fields use underscores, so the field Theme_App_SplashScreen
        // must map back to Theme.App.SplashScreen.
        assertEquals(type == R.style.class ? name.replace('_', '.') : name, res.getResourceEntryName(id));
      }
    }
  }

  @Test
  public void hostLoadsTheAppWithItsLabelIconAndTheme() {
    ApplicationInfo info = app.getApplicationInfo();
    assertEquals("DS Telecomunicaciones", info.loadLabel(app.getPackageManager()).toString());
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.style.AppTheme, info.theme);
  }

  @Test
  public void splashThemeSetsItsOwnItemsAndInheritsAppTheme() {
    assertEquals(0xffffffff, splash(android.R.attr.windowSplashScreenBackground).data);
    assertEquals(R.drawable.splashscreen_logo, splash(android.R.attr.windowSplashScreenAnimatedIcon).resourceId);
    assertEquals(0xff023c69, splash(android.R.attr.colorPrimary).data);
    assertEquals(R.drawable.rn_edit_text_material, splash(android.R.attr.editTextBackground).resourceId);
  }

  /**
   * A new theme on every call keeps styles from earlier calls out of the result. Resolving with
   * references followed returns colors in data and drawables in resourceId. The assertion fails if
   * the style chain leaves the attribute unset.
   */
  private TypedValue splash(int attr) {
    Resources.Theme theme = res.newTheme();
    theme.applyStyle(R.style.Theme_App_SplashScreen, true);
    TypedValue value = new TypedValue();
    assertTrue(theme.resolveAttribute(attr, value, true));
    return value;
  }

  @Test
  public void fontsAreTrueTypeAndNavigationIconsDecode() throws Exception {
    for (Field field : R.raw.class.getFields()) {
      if (field.getName().startsWith("node_modules_")) {
        try (InputStream in = res.openRawResource(field.getInt(null))) {
          // The first word of the font family is lowercased and must appear between underscores in
          // the field name, so a family of "Material Icons" needs "_material_".
          String family = Font.createFont(Font.TRUETYPE_FONT, in).getFamily().split(" ")[0].toLowerCase();
          assertTrue(field.getName(), field.getName().contains("_" + family + "_"));
        }
      }
    }
    for (Field field : R.drawable.class.getFields()) {
      if (field.getName().startsWith("node_modules_")) {
        // A drawable that fails to decode gives null here, which stops the test with an exception.
        assertTrue(field.getName(), BitmapFactory.decodeResource(res, field.getInt(null)).getWidth() > 1);
      }
    }
  }

  @Test
  public void devServerIsThisMachine() {
    assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
  }
}
