// Stand-in for the support library's SimpleArrayMap: a plain hash map.
package android.support.v4.util;

import java.util.HashMap;

public class SimpleArrayMap<K, V> extends HashMap<K, V> {
}
