/*
 * Deep-copies any subclass instance by writing it through Java serialization into a byte array and
 * reading it back. The result shares no reachable objects with the source. Every object reachable
 * from the instance must be Serializable; otherwise the IOException is rethrown as
 * CloneNotSupportedException carrying its message. Transient fields come back with their default
 * values.
 */
package com.hihonor.hwddmp.control.utils;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class DeepClone implements Cloneable, Serializable {
    private static <T extends Serializable> T deepClone(T object) throws CloneNotSupportedException {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            try (ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream)) {
                // Closing the object stream flushes it, so the byte array is complete before
                // toByteArray is read.
                objectOutputStream.writeObject(object);
            }
            try (ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray())) {
                ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
                // The cast is unchecked; it holds because the bytes were just written from an
                // object of type T.
                return (T) objectInputStream.readObject();
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new CloneNotSupportedException(e.getLocalizedMessage());
        }
    }

    @NonNull
    @Override
    public Object clone() throws CloneNotSupportedException {
        return deepClone(this);
    }
}
