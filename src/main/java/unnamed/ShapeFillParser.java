/*
 * Reads the fields of a Lottie shape-fill JSON object into a ShapeFill: name, color, opacity,
 * enabled flag, fill rule and hidden flag. Unknown keys are skipped. The caller must already have
 * opened the object, and must close it afterwards, since only hasNext is checked here.
 */
package unnamed;

import android.graphics.Path;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableColorValue;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.model.content.ShapeFill;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

class ShapeFillParser {
  /**
   * The order of these names gives the case numbers 0 to 5 below, so reordering them breaks the
   * mapping.
   */
  private static final JsonReader.Options PROPERTY_NAMES = JsonReader.Options.of(
      "nm", "c", "o", "fillEnabled", "r", "hd");

  static ShapeFill parse(
      JsonReader reader, LottieComposition composition)
      throws IOException {
    String name = null;
    AnimatableColorValue color = null;
    AnimatableIntegerValue opacity = null;
    // The rule defaults to 1, which maps to WINDING. Any other value, such as 2, maps to EVEN_ODD.
    int fillType = 1;
    boolean fillEnabled = false;
    boolean hidden = false;
    while (reader.hasNext()) {
      switch (reader.selectName(PROPERTY_NAMES)) {
        case 0:
          name = reader.nextString();
          break;
        case 1:
          color = ContentParsers.parseColor(reader, composition);
          break;
        case 2:
          opacity = ContentParsers.parseOpacity(reader, composition);
          break;
        case 3:
          fillEnabled = reader.nextBoolean();
          break;
        case 4:
          fillType = reader.nextInt();
          break;
        case 5:
          hidden = reader.nextBoolean();
          break;
        default:
          // Both the name and its value are skipped, so the reader stays aligned on the next key.
          reader.skipName();
          reader.skipValue();
      }
    }

    return new ShapeFill(name, fillEnabled,
        fillType == 1 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD, color, opacity, hidden);
  }
}
