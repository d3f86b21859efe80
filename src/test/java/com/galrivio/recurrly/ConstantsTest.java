/*
 * Uses reflection to check that the generated build constants agree with each other, and that
 * every id in R's nested classes belongs to the app package, is unique, and shares a single type
 * byte that no other class uses.
 */
package com.galrivio.recurrly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;

public class ConstantsTest {
  @Test
  public void buildConfigIsConsistent() {
    assertEquals("debug".equals(BuildConfig.BUILD_TYPE), BuildConfig.DEBUG);
    assertEquals(BuildConfig.class.getPackage().getName(), BuildConfig.APPLICATION_ID);
  }

  @Test
  public void resourceIdsHaveAppPackageOwnTypeAndNoRepeats() throws IllegalAccessException {
    Set<Integer> ids = new HashSet<>();
    Set<Integer> typeBytes = new HashSet<>();
    for (Class<?> type : R.class.getDeclaredClasses()) {
      Set<Integer> bytesOfType = new HashSet<>();
      for (Field field : type.getDeclaredFields()) {
        int id = field.getInt(null);
        String name = type.getSimpleName() + "." + field.getName();
        // The top byte of a resource id is its package, and 0x7f is the app's own.
        assertEquals(name, 0x7f, id >>> 24);
        assertTrue(name + " repeats an id", ids.add(id));
        // For example, 0x7f020001 yields type byte 0x02.
        bytesOfType.add((id >> 16) & 0xff);
      }
      assertEquals(type.getSimpleName() + " type bytes", 1, bytesOfType.size());
      // With exactly one byte per class, addAll returns false only if another class already
      // claimed that byte.
      assertTrue(type.getSimpleName() + " shares its type byte", typeBytes.addAll(bytesOfType));
    }
    assertFalse(ids.isEmpty());
  }
}
