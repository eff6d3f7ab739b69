package text.entities;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * Entities load once during class initialization, so the map is filled before any unescape call
 * can run.
 */
public abstract class HtmlEntities {

  public static final HashMap entityMap = new HashMap();

  static {
    InputStream stream = HtmlEntities.class.getResourceAsStream(
        "/org/commonmark/internal/util/entities.txt");

    // Read the file with entity to character mapping
    try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8))) {
      String line;
      while ((line = reader.readLine()) != null) {
        if (line.length() == 0) {
          continue;
        }

        // Only the first '=' splits the line, so the value may itself contain '='; "amp=&" maps
        // "amp" to "&".
        int firstEquals = line.indexOf("=");
        String entity = line.substring(0, firstEquals);
        String characters = line.substring(firstEquals + 1);

        // A repeated name keeps the value from its last line.
        entityMap.put(entity, characters);
      }
    } catch (IOException e) {
      throw new IllegalStateException("Failed reading data for HTML named character references", e);
    }

    // Extra entity that is not part of the data file
    entityMap.put("NewLine", "\n");
  }

  /**
   * Unescape the given HTML entity (named, numeric decimal or numeric hex), for instance {@code &amp;},
   * {@code &#35;}, or {@code &#x22;}.
   *
   * @param input The escaped entity, including the {@code &} and {@code ;}
   * @return The unescaped string, or the input if it is not a known entity
   */
  public static String unescape(String input) {
    if (!input.startsWith("&") || !input.endsWith(";")) {
      return input;
    }

    // "&#x22;" becomes "#x22" here, then "22" is parsed in base 16 to 34.
    String unescaped = input.substring(1, input.length() - 1);
    if (unescaped.startsWith("#")) {
      String valueString = unescaped.substring(1);

      int radix = 10;
      if (valueString.startsWith("x") || valueString.startsWith("X")) {
        radix = 16;
        valueString = valueString.substring(1);
      }

      try {
        // Empty or non-numeric digits, and values beyond the Unicode range, throw here or in
        // toChars and yield U+FFFD.
        int value = Integer.parseInt(valueString, radix);
        // A zero code point becomes the replacement character
        return value == 0 ? "\uFFFD" : new String(Character.toChars(value));
      } catch (IllegalArgumentException e) {
        // Parsing exception, return the replacement character
        return "\uFFFD";
      }
    }

    // Names are case-sensitive map keys; an unknown name returns the input unchanged.
    String named = (String) entityMap.get(unescaped);
    return named != null ? named : input;
  }
}
