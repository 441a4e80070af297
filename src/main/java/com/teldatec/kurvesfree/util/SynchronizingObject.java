/*
 * Declares an empty class; its instances hold no state or behaviour.
 */
package com.teldatec.kurvesfree.util;

public class SynchronizingObject {
}
