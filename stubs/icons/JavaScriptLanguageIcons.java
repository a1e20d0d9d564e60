// Stand-in for the host JavaScript plug-in's icons.
package icons;

import com.intellij.icons.ShapeIcon;
import javax.swing.Icon;
import java.awt.Color;

public class JavaScriptLanguageIcons {
  public static final class Logos {
    public static final Icon Jsx_16 = new ShapeIcon("Jsx", new Color(0x61DAFB), true);
  }
}
