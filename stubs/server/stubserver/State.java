// The stand-in server's memory: named tables of records (JSON objects), seeded from seed.json, plus codes and sessions.
package stubserver;

import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

public class State {
    public Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    public Map<String, Object> config = new LinkedHashMap<>();
    /** phone -> last SMS code sent; phone -> picture code */
    public final Map<String, String> smsCodes = new HashMap<>(), imgCodes = new HashMap<>();
    public final Random random = new Random();

    static State load() {
        State s = new State();
        try (InputStreamReader r = new InputStreamReader(State.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            Map<String, Object> seed = StubServer.GSON.fromJson(r, new TypeToken<Map<String, Object>>() {}.getType());
            for (Map.Entry<String, Object> e : seed.entrySet()) {
                if (e.getValue() instanceof List) {
                    List<Map<String, Object>> rows = new ArrayList<>();
                    for (Object o : (List<?>) e.getValue()) rows.add(normalise((Map<String, Object>) o));
                    s.tables.put(e.getKey(), rows);
                } else if (e.getValue() instanceof Map) {
                    s.config.put(e.getKey(), e.getValue());
                } else {
                    s.config.put(e.getKey(), e.getValue());
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("seed.json", e);
        }
        return s;
    }

    /** Gson reads whole numbers as doubles: keep them as longs so that they print as 12, not 12.0. */
    static Map<String, Object> normalise(Map<String, Object> m) {
        for (Map.Entry<String, Object> e : m.entrySet()) {
            Object v = e.getValue();
            if (v instanceof Double && ((Double) v) == Math.rint((Double) v)) e.setValue(((Double) v).longValue());
            else if (v instanceof Map) normalise((Map<String, Object>) v);
            else if (v instanceof List) {
                List<Object> l = (List<Object>) v;
                for (int i = 0; i < l.size(); i++) {
                    Object x = l.get(i);
                    if (x instanceof Double && ((Double) x) == Math.rint((Double) x)) l.set(i, ((Double) x).longValue());
                    else if (x instanceof Map) normalise((Map<String, Object>) x);
                }
            }
        }
        return m;
    }

    public List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public Map<String, Object> find(String table, String key, Object value) {
        for (Map<String, Object> row : table(table)) {
            if (value != null && Objects.equals(String.valueOf(row.get(key)), String.valueOf(value))) return row;
        }
        return null;
    }

    public List<Map<String, Object>> where(String table, String key, Object value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : table(table)) {
            if (value != null && Objects.equals(String.valueOf(row.get(key)), String.valueOf(value))) out.add(row);
        }
        return out;
    }

    /** Next numeric id for a table's key column. */
    public long nextId(String table, String key) {
        long max = 0;
        for (Map<String, Object> row : table(table)) {
            try { max = Math.max(max, Long.parseLong(String.valueOf(row.get(key)))); } catch (NumberFormatException ignored) { }
        }
        return max + 1;
    }

    public Map<String, Object> insert(String table, Map<String, Object> row) {
        table(table).add(row);
        return row;
    }

    /** The account that a request's access-token (the account id that the app keeps after login) names, or null. */
    public Map<String, Object> account(StubServer.Req req) {
        return req.token == null || req.token.isEmpty() ? null : find("accounts", "iAccountID", req.token);
    }

    public String code(int digits) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < digits; i++) b.append(random.nextInt(10));
        return b.toString();
    }

    /** One page of a list: page numbers start at 1. */
    public static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }
}
