/*
 * Generic HashMap subclass marked Serializable, adding no behaviour of its own.
 */
package app.p2p.report;

import java.io.Serializable;
import java.util.HashMap;

public class ParamMap<T, V> extends HashMap<T, V> implements Serializable {
}
