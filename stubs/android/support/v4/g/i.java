// Stand-in for the support library's array map (android.support.v4.g.i): a plain hash map.
package android.support.v4.g;

import java.util.HashMap;

public class i<K, V> extends HashMap<K, V> {
}
