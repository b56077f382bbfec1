// Stands in for the app's backend (Constant.newUrl = ImageURL + "/CallForDataOperations.aspx"):
// the reference data (countries, states, cities, pick-list options, packages, languages, captions,
// compatibility questions, pages), loaded from the small data files under
// stubs/backend/ on the class path.
package stubs.backend;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

final class RefData {

    /** One row of a data file: the '|'-separated columns. */
    static final class Row {
        final String[] c;
        Row(String[] c) { this.c = c; }
        String get(int i) { return i < c.length ? c[i] : ""; }
    }

    final List<Row> countries;      // CountryId|CountryName|ISDCode|MobileNumberLength
    final List<Row> states;         // StateId|CountryId|StateName
    final List<Row> cities;         // CityId|StateId|CityName
    final Map<String, List<Row>> lists = new LinkedHashMap<>(); // ItemId|ItemName|extra...
    final List<Row> packages;       // MembershipPackageId|Title|Description|ValidityInMonths|Amount|Currency
    final List<Row> languages;      // LanguageId|LanguageName|NativeLanguageName
    final List<Row> captions;       // LanguageId|CaptionName|NativeCaptionName
    final List<Row> questions;      // SectionId|SectionName|SectionNameNative|QuestionId|AnswerTypeId|QuestionName|QuestionNameNative|AnswerPrompt|PromptType
    final Properties settings = new Properties();

    RefData() {
        countries = rows("countries.txt", 0);
        states = rows("states.txt", 0);
        cities = rows("cities.txt", 0);
        for (Row r : rows("lists.txt", 0)) {
            lists.computeIfAbsent(r.get(0), k -> new ArrayList<>())
                    .add(new Row(Arrays.copyOfRange(r.c, 1, r.c.length)));
        }
        packages = rows("packages.txt", 0);
        languages = rows("languages.txt", 0);
        captions = rows("captions.txt", 3);
        questions = new ArrayList<>();
        // The answer prompt itself holds '|' between its options: the first seven columns and
        // the last one are fixed, everything between them is the prompt.
        for (Row r : rows("compatibility.txt", 0)) {
            String[] c = r.c;
            String prompt = String.join("|", Arrays.copyOfRange(c, 7, c.length - 1));
            questions.add(new Row(new String[]{c[0], c[1], c[2], c[3], c[4], c[5], c[6], prompt, c[c.length - 1]}));
        }
        try (InputStream in = open("settings.properties")) {
            settings.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static InputStream open(String name) {
        InputStream in = RefData.class.getResourceAsStream("/stubs/backend/" + name);
        if (in == null) throw new IllegalStateException("missing data file stubs/backend/" + name);
        return in;
    }

    static String text(String name) {
        try (InputStream in = RefData.class.getResourceAsStream("/stubs/backend/" + name)) {
            return in == null ? null : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /** Reads a '|' file; lines starting with "--" are comments. limit > 0 caps the column count. */
    private static List<Row> rows(String name, int limit) {
        List<Row> out = new ArrayList<>();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(open(name), StandardCharsets.UTF_8))) {
            String line;
            while ((line = r.readLine()) != null) {
                if (line.isBlank() || line.startsWith("--")) continue;
                out.add(new Row(limit > 0 ? line.split("\\|", limit) : line.split("\\|", -1)));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    int setting(String key, int def) {
        try {
            return Integer.parseInt(settings.getProperty(key, "" + def).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    List<Row> list(String name) {
        return lists.getOrDefault(name, List.of());
    }

    /** Name of an item of a pick list, "" when the id is empty, "0" or unknown. */
    String itemName(String list, String id) {
        if (id == null || id.isEmpty() || id.equals("0")) return "";
        for (Row r : list(list)) if (r.get(0).equals(id)) return r.get(1);
        return "";
    }

    /** Names of a comma-separated id list, joined with ", ". */
    String itemNames(String list, String ids) {
        List<String> names = new ArrayList<>();
        for (String id : Store.splitIds(ids)) {
            String n = itemName(list, id);
            if (!n.isEmpty()) names.add(n);
        }
        return String.join(", ", names);
    }

    Row country(String id) {
        for (Row r : countries) if (r.get(0).equals(id)) return r;
        return null;
    }

    Row countryByName(String name) {
        if (name == null) return null;
        for (Row r : countries) if (r.get(1).equalsIgnoreCase(name.trim())) return r;
        return null;
    }

    String countryName(String id) {
        Row r = country(id);
        return r == null ? "" : r.get(1);
    }

    Row state(String id) {
        for (Row r : states) if (r.get(0).equals(id)) return r;
        return null;
    }

    String stateName(String id) {
        Row r = state(id);
        return r == null ? "" : r.get(2);
    }

    Row city(String id) {
        for (Row r : cities) if (r.get(0).equals(id)) return r;
        return null;
    }

    String cityName(String id) {
        Row r = city(id);
        return r == null ? "" : r.get(2);
    }

    /** Country id of a city, through its state. */
    String countryOfCity(Row city) {
        Row s = state(city.get(1));
        return s == null ? "" : s.get(1);
    }
}
