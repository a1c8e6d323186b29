/*
 * Sequential JSON-array codec: the no-argument constructor starts an empty array that the put
 * methods append to in call order, and d() renders it as text. The string constructor parses text,
 * and the read methods consume entries from the front through one shared cursor. Entries carry no
 * labels, so values must be read back in the same order and types in which they were written.
 */
package com.vivo.push.restructure.request.a.a;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public final class a {
    // next read position
    private int a = 0;
    // number of entries available for reading
    private int b;
    private JSONArray c;

    public a(String str) throws JSONException {
        c = new JSONArray(str);
        a = 0;
        b = c.length();
    }

    /**
     * The available count stays zero here, so every read on this instance returns its default and
     * leaves any target list unchanged.
     */
    public a() {
        c = new JSONArray();
    }

    public final void a(int i) {
        c.put(i);
    }

    /**
     * Once the cursor reaches the parsed length this returns 0 instead of throwing, and the cursor
     * does not move; b() and c() do the same with 0 and null.
     */
    public final int a() throws JSONException {
        int i = 0;
        if (a < b) {
            JSONArray jsonArray = c;
            int i2 = a;
            a = i2 + 1;
            i = jsonArray.getInt(i2);
        }
        return i;
    }

    public final void a(long j) {
        c.put(j);
    }

    public final long b() throws JSONException {
        long j = 0;
        if (a < b) {
            JSONArray jsonArray = c;
            int i2 = a;
            a = i2 + 1;
            j = jsonArray.getLong(i2);
        }
        return j;
    }

    public final void a(String str) {
        c.put(str);
    }

    public final String c() throws JSONException {
        String str = null;
        if (a < b) {
            JSONArray jsonArray = c;
            int i = a;
            a = i + 1;
            str = jsonArray.getString(i);
        }
        return str;
    }

    // Writes the list size followed by each item's serialized form, or null for a null list
    public final <T extends c> void a(List<T> list) {
        if (list != null) {
            c.put(list.size());
            for (T toJsonObject : list) {
                c.put(toJsonObject.a());
            }
            return;
        }
        c.put(null);
    }

    @SuppressWarnings("unchecked")
    public final <T extends c> void a(c.a<T> jsonItemFactory, List<T> list) throws JSONException {
        // A null entry or an exhausted array means the list is absent: the cursor still steps past
        // one slot and the list is left untouched. For [2,"x","y"] the count 2 is read, then "x"
        // and "y" are each passed to the factory's a() and the results are appended.
        if (a < b ? c.isNull(a) : true) {
            a++;
            return;
        }
        int i = c.getInt(a);
        a++;
        for (int i2 = 0; i2 < i; i2++) {
            c item;
            if (a < b) {
                JSONArray jsonArray = c;
                int i3 = a;
                a = i3 + 1;
                item = jsonItemFactory.a(jsonArray.getString(i3));
            } else {
                item = null;
            }
            list.add((T) item);
        }
    }

    public final String d() {
        return c != null ? c.toString() : "";
    }
}
