/*
 * Narrows a device list with a byte-encoded DeviceFilter. parse cuts the filter's value bytes into
 * chunks of getLength() bytes, separated by single op bytes. filter passes each chunk through a
 * function table indexed by byte position and byte value, then merges the result with the incoming
 * list using the set operation for the op. The static tables are filled once in the static
 * initializer and are only read afterwards.
 */
package com.hihonor.devicemanager.device;

import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceFilter;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

public class DeviceFilterParser {
    /**
     * The outer key is a byte's position within a chunk (0 to 3). The inner key is that byte's
     * value (-1, 0 or 1). A position or value with no entry leaves the list unchanged.
     */
    private static final Map<Integer, Map<Integer, Function<List<Device>, List<Device>>>>
            FUNCTION_MAP = new HashMap<>();

    /**
     * Maps an op byte to a merge: 0 concatenates both lists, 1 intersects them.
     */
    private static final Map<Integer, SetFunction> OP_MAP = new HashMap<>();

    static {
        Map<Integer, Function<List<Device>, List<Device>>> zeroMap = new HashMap<>();
        zeroMap.put(
                1,
                list -> list.stream().collect(Collectors.toList()));
        zeroMap.put(
                -1,
                list -> list.stream().collect(Collectors.toList()));
        zeroMap.put(0, list -> list);

        Map<Integer, Function<List<Device>, List<Device>>> oneMap = new HashMap<>();
        oneMap.put(
                1,
                list -> list.stream().collect(Collectors.toList()));
        oneMap.put(
                -1,
                list -> list.stream().collect(Collectors.toList()));
        oneMap.put(0, list -> list);

        Map<Integer, Function<List<Device>, List<Device>>> twoMap = new HashMap<>();
        twoMap.put(
                1, list -> list.stream().collect(Collectors.toList()));
        twoMap.put(
                -1,
                list -> list.stream().collect(Collectors.toList()));
        twoMap.put(0, list -> list);

        Map<Integer, Function<List<Device>, List<Device>>> threeMap = new HashMap<>();
        threeMap.put(
                1, list -> list.stream().collect(Collectors.toList()));
        threeMap.put(
                -1, list -> list.stream().collect(Collectors.toList()));
        threeMap.put(0, list -> list);

        FUNCTION_MAP.put(0, zeroMap);
        FUNCTION_MAP.put(1, oneMap);
        FUNCTION_MAP.put(2, twoMap);
        FUNCTION_MAP.put(3, threeMap);

        OP_MAP.put(
                0,
                (s1, s2) -> {
                    // Appends s2 after s1 without removing duplicates, so a device present in both
                    // lists appears twice.
                    List<Device> union = new LinkedList<>();
                    union.addAll(s1);
                    union.addAll(s2);
                    return union;
                });
        OP_MAP.put(
                1,
                (s1, s2) -> {
                    // retainAll matches by Device.equals and keeps s1's order.
                    List<Device> intersection = new LinkedList<>(s1);
                    intersection.retainAll(s2);
                    return intersection;
                });
    }

    public interface SetFunction {
        List<Device> apply(List<Device> list, List<Device> s2);
    }

    /**
     * Folds the chunk's bytes over a view of the input list, then merges the input with that
     * result using op. Bytes beyond position 3 have no table and are ignored.
     */
    private static List<Device> filter(List<Device> inputList, byte[] bytes, byte op) {
        List<Device> outputList = inputList.subList(0, inputList.size());
        for (int i = 0; i < bytes.length; i++) {
            Map<Integer, Function<List<Device>, List<Device>>> map = FUNCTION_MAP.get(i);
            if (map != null) {
                Function<List<Device>, List<Device>> func =
                        map.get((int) bytes[i]);
                if (func != null) {
                    outputList = func.apply(outputList);
                }
            }
        }

        SetFunction setFun = OP_MAP.get((int) op);
        if (setFun != null) {
            return setFun.apply(inputList, outputList);
        }
        // An op with no SetFunction discards the chunk's result and returns the input unchanged.
        return inputList;
    }

    /**
     * Example with getLength() 2 and values {1, 0, 0, -1, 1}: the first chunk is {1, 0}, merged
     * with op 1; index 2 gives op 0; the next chunk is {-1, 1}, whose result is appended to the
     * previous output.
     */
    public static List<Device> parse(List<Device> inputList, DeviceFilter filter) {
        int availableLen = filter.getLength();
        int valLen = filter.getValues().length;
        byte[] valCopy = filter.getValues().clone();
        byte[] temp = new byte[availableLen];
        int valIndex = 0;
        // index and valIndex both start at 0 and advance together, so valCopy[index] is the same
        // byte as valCopy[valIndex]. If the values are shorter than the length, trailing bytes
        // stay zero.
        for (int index = 0; index < availableLen && valIndex < valLen; index++, valIndex++) {
            temp[index] = valCopy[index];
        }

        // The first chunk always uses op 1, so it can only narrow the input list.
        List<Device> outputList = filter(inputList, temp, (byte) 1);

        byte op;
        // Each later group is one op byte followed by up to availableLen filter bytes; a final
        // short group is zero-padded.
        while (valIndex < valLen) {
            op = valCopy[valIndex++];
            temp = new byte[availableLen];
            for (int index = 0; index < availableLen && valIndex < valLen; index++, valIndex++) {
                temp[index] = valCopy[valIndex];
            }
            outputList = filter(outputList, temp, op);
        }
        return outputList;
    }
}
