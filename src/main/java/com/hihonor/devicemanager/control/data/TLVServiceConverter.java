/*
 * Translates between device-model objects (services, properties and events) and nested TLVNode
 * trees, using a DeviceProductModelGetter to map ids to the one-byte indices used on the wire.
 * Outgoing maps become one node per service, whose children are property nodes typed by property
 * index; values are encoded by intToBytes or as string bytes, or left empty for read requests.
 * Incoming trees are walked the other way: top-level node types select a service, child types
 * select an event or property model, and each value is decoded as an int or a string according to
 * the model's type. Nodes without a matching model are skipped.
 */
package com.hihonor.devicemanager.control.data;

import androidx.annotation.NonNull;

import com.hihonor.devicemanager.Event;
import com.hihonor.devicemanager.EventModel;
import com.hihonor.devicemanager.ProductModel;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.PropertyModel;
import com.hihonor.devicemanager.ServiceModel;
import com.hihonor.devicemanager.device.DeviceProductModelGetter;
import com.hihonor.devicemanager.utils.DMLog;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class TLVServiceConverter {
    private static final String TAG = "TLVServiceConverter";

    /**
     * Every product, service, event and property lookup goes through this getter.
     */
    private final DeviceProductModelGetter modelGetter;

    public TLVServiceConverter(DeviceProductModelGetter modelGetter) {
        this.modelGetter = modelGetter;
    }

    /**
     * rootNode is a service node whose children are event nodes, and each event node has property
     * nodes as its own children.
     */
    private List<Event> convertTlvNodesToEvents(TLVNode rootNode, ServiceModel serviceModel,
            String prodId) {
        List<Event> events = new ArrayList<>();
        if (rootNode.nodes != null) {
            // 遍历所有的 event
            rootNode.nodes.forEach(eventNode -> {
                // Event nodes with no model for their type are dropped without a log entry.
                EventModel eventModel = modelGetter.getEventModel(serviceModel, eventNode.type);
                if (eventModel == null) {
                    return;
                }
                Event event = new Event(eventModel.getEventId());
                event.setEventDesc(eventModel.getDescription());

                // Keyed by property index, so if two property nodes share an index only the later
                // value is kept.
                Map<Integer, Object> eventData = new HashMap<>();
                List<Property> attachedPropertyList = new ArrayList<>();
                if (eventNode.nodes != null) {
                    // 遍历单个 event 里面所有的 property
                    eventNode.nodes.forEach(propNode -> {
                        PropertyModel propModel = modelGetter.getPropertyModel(prodId,
                                serviceModel.getServiceId(), propNode.type);
                        if (propModel == null) {
                            DMLog.w(TAG, "no propertyModel found, prodId: " + prodId
                                    + ", serviceId: " + serviceModel.getServiceId());
                            // 没有找到对应的模型，不添加到上报属性列表
                            return;
                        }
                        String propType = propModel.getType();
                        // A node that was decoded with children has no value, so it is only
                        // logged.
                        if (propNode.value != null) {
                            if ("int".equals(propType)) {
                                // Properties typed "int" are read as big-endian unsigned bytes by
                                // bytesToInt; any other type becomes a String in the platform
                                // default charset.
                                int value = bytesToInt(propNode.value);
                                // byte type 作为属性 index
                                eventData.put(propModel.getIndex(), value);
                                Property property = new Property(propModel.getPropertyId(), value);
                                attachedPropertyList.add(property);
                            } else {
                                String value = new String(propNode.value);
                                // byte type 作为属性 index
                                eventData.put(propModel.getIndex(), value);
                                Property property = new Property(propModel.getPropertyId(), value);
                                attachedPropertyList.add(property);
                            }
                        } else {
                            DMLog.w(TAG, "find an invalid event property, type: "
                                    + propNode.type);
                        }
                    });
                }

                event.setOutDataList(eventData);
                event.setAttachedPropertyList(attachedPropertyList);
                events.add(event);
            });
        }
        return events;
    }

    /**
     * Matches each child's type against the index of the service's property models and takes the
     * first match; children without a match are dropped silently, while matched children without a
     * value are logged.
     */
    @NonNull
    private List<Property> convertTlvNodesToProperties(TLVNode rootNode, ServiceModel serviceModel) {
        List<PropertyModel> propModels = serviceModel.getPropertyModelList();

        List<Property> properties = new ArrayList<>();
        if (rootNode.nodes != null) {
            rootNode.nodes.forEach(propNode -> {
                Optional<PropertyModel> modelOptional = propModels.stream()
                        .filter(pm -> pm.getIndex() == propNode.type).findFirst();
                modelOptional.ifPresent(propModel -> {
                    Property property = new Property(propModel.getPropertyId());
                    String propType = propModel.getType();
                    if (propNode.value != null) {
                        if ("int".equals(propType)) {
                            property.setPropertyValue(bytesToInt(propNode.value));
                        } else {
                            property.setPropertyValue(new String(propNode.value));
                        }
                        properties.add(property);
                    } else {
                        DMLog.w(TAG, "find an invalid property, type: " + propNode.type);
                    }
                });
            });
        }
        return properties;
    }

    /**
     * Big-endian fold of the bytes, e.g. {0x01, 0x2C} gives 300; an empty array gives 0, and
     * beyond four bytes only the last four survive the shifts.
     */
    private int bytesToInt(byte[] bytes) {
        int result = 0;
        int length = bytes.length;
        for (int i = 0; i < length; i++) {
            result = (result << 8) | (bytes[i] & 0xFF);
        }
        return result;
    }

    /**
     * Inverse of bytesToInt for non-negative values. 300 becomes 00 00 01 2C, and the two leading
     * zero bytes are counted and dropped, leaving {0x01, 0x2C}. Values under 128 take the one-byte
     * shortcut.
     */
    private byte[] intToBytes(int intValue) {
        if (intValue < 128) {
            return new byte[] {(byte) intValue};
        }
        byte[] bytes = ByteBuffer.allocate(4).putInt(intValue).array();
        int zeroCount = 0;
        int length = bytes.length;
        for (int i = 0; i < length; i++) {
            if (bytes[i] == 0) {
                zeroCount++;
            } else {
                break;
            }
        }
        byte[] value = new byte[bytes.length - zeroCount];
        System.arraycopy(bytes, zeroCount, value, 0, value.length);
        return value;
    }

    /**
     * Convert event
     *
     * @param prodId product id
     * @param tlvNodes message node of TLVNode.
     * @return events
     */
    public Map<String, List<Event>> convertEvent(String prodId, List<TLVNode> tlvNodes) {
        Map<String, List<Event>> serviceEvent = new HashMap<>();
        // An unknown product yields an empty map, and so does a node list with no known service.
        ProductModel productModel = modelGetter.getProductModel(prodId);
        if (productModel == null) {
            DMLog.w(TAG, "no ProductModel found, prodId: " + prodId);
            return serviceEvent;
        }
        tlvNodes.forEach(tlvNode -> {
            // The service is looked up by the node's type byte; if two nodes map to the same
            // service, the later event list replaces the earlier one.
            ServiceModel serviceModel = modelGetter.getServiceModel(prodId, tlvNode.type);
            if (serviceModel == null) {
                return;
            }
            List<Event> events = convertTlvNodesToEvents(tlvNode, serviceModel, prodId);
            serviceEvent.put(serviceModel.getServiceId(), events);
        });

        return serviceEvent;
    }

    /**
     * Convert property
     *
     * @param prodId product id
     * @param tlvNodes message node of TLVNode.
     * @return properties
     */
    public Map<String, List<Property>> convertProperty(String prodId, List<TLVNode> tlvNodes) {
        Map<String, List<Property>> serviceProperty = new HashMap<>();
        // Unlike convertEvent, this method accepts a null node list and returns an empty map for
        // it.
        if (tlvNodes == null) {
            return serviceProperty;
        }
        ProductModel productModel = modelGetter.getProductModel(prodId);
        if (productModel == null) {
            DMLog.w(TAG, "no ProductModel found, prodId: " + prodId);
            return serviceProperty;
        }
        List<ServiceModel> serviceModels = productModel.getServiceModelList();
        // 遍历所有的 service
        tlvNodes.forEach(tlvNode -> {
            // Services are matched by comparing their index with the node type within this
            // product's service list.
            Optional<ServiceModel> modelOptional = serviceModels.stream()
                    .filter(sm -> sm.getIndex() == tlvNode.type).findFirst();
            modelOptional.ifPresent(serviceModel -> {
                List<Property> properties = convertTlvNodesToProperties(tlvNode, serviceModel);
                serviceProperty.put(serviceModel.getServiceId(), properties);
            });
        });
        return serviceProperty;
    }

    /**
     * Convert property map
     *
     * @param prodId product id
     * @param propertyMap property map
     * @return TLVNode
     */
    public List<TLVNode> convertPropertyMap(String prodId,
            Map<String, List<Property>> propertyMap) {
        // Each map entry becomes one service node with property children, in the map's iteration
        // order.
        List<TLVNode> result = new ArrayList<>();
        // second level
        propertyMap.forEach((serviceId, properties) -> {
            // Services and properties without a model are logged and left out rather than failing
            // the whole conversion.
            ServiceModel serviceModel = modelGetter.getServiceModel(prodId, serviceId);
            if (serviceModel == null) {
                DMLog.w(TAG, "no ServiceModel found, prodId: " + prodId + ", serviceId: "
                        + serviceId);
                return;
            }
            List<TLVNode> propertyNodes = new ArrayList<>();
            // third level
            properties.forEach(property -> {
                PropertyModel propertyModel = modelGetter.getPropertyModel(prodId, serviceId,
                        property.getPropertyId());
                if (propertyModel == null) {
                    DMLog.w(TAG, "no ServiceModel found, prodId: " + prodId + ", serviceId: "
                            + serviceId + ", propertyId: " + property.getPropertyId());
                    return;
                }
                // 从 property uri 找到对应的 property index
                Object value = property.getPropertyValue();
                byte[] valueBytes;
                // A null value becomes an empty value, an Integer uses the trimmed big-endian
                // form, and anything else is sent as its toString() bytes in the default charset.
                if (value == null) {
                    valueBytes = new byte[0];
                } else if (value instanceof Integer) {
                    valueBytes = intToBytes((Integer) value);
                } else {
                    valueBytes = value.toString().getBytes();
                }
                // Indices are cast to byte, so an index above 127 turns negative and the TLVNode
                // constructor throws IllegalArgumentException.
                TLVNode propNode = new TLVNode((byte) propertyModel.getIndex(), valueBytes);
                propertyNodes.add(propNode);
            });
            // A service whose properties were all unknown still produces a node with an empty
            // child list.
            TLVNode node = new TLVNode((byte) serviceModel.getIndex(), propertyNodes);
            result.add(node);
        });
        return result;
    }

    /**
     * Convert string map
     *
     * @param prodId product id
     * @param stringMap string map
     * @return TLVNode
     */
    public List<TLVNode> convertStringMap(String prodId, Map<String, List<String>> stringMap) {
        // Builds the same service-and-property tree as convertPropertyMap, but every property node
        // has an empty value and properties are named only by URI.
        List<TLVNode> result = new ArrayList<>();
        // 第二层服务遍历
        stringMap.forEach((serviceId, propertyList) -> {
            ServiceModel serviceModel = modelGetter.getServiceModel(prodId, serviceId);
            if (serviceModel == null) {
                DMLog.w(TAG, "no ServiceModel found, prodId: " + prodId + ", serviceId: "
                        + serviceId);
                return;
            }
            List<TLVNode> propNodes = new ArrayList<>();
            // 第三层属性遍历
            propertyList.forEach(uri -> {
                // Looks the property up by its URI string, whereas the incoming path looks
                // properties up by index byte.
                PropertyModel propertyModel = modelGetter.getPropertyModel(prodId, serviceId, uri);
                if (propertyModel == null) {
                    DMLog.w(TAG, "no ServiceModel found, prodId: " + prodId + ", serviceId: "
                            + serviceId + ", propertyId: " + uri);
                    return;
                }
                // 从 property uri 找到对应的 property index
                TLVNode propNode = new TLVNode((byte) propertyModel.getIndex(), new byte[0]);
                propNodes.add(propNode);
            });
            TLVNode node = new TLVNode((byte) serviceModel.getIndex(), propNodes);
            result.add(node);
        });
        return result;
    }
}
