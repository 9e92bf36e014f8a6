/*
 * Converts between XML text and Java collections: parsed input becomes a Map or List of strings,
 * nested maps and lists, and outgoing maps or lists become indented UTF-8 XML strings. Input goes
 * from loadXmlResource or an InputStream through loadDocument to parserXmlToMap or
 * parserXmlToList. Those read a status with getErrorCode and walk children with convertNodeToMap
 * and convertIdenticalNodeToList, turning same-named children into lists and other children into
 * entries keyed by local name. Output builds a DOM from getDocument through convertMapToNode and
 * listToNode, and transCoding then serializes it. Checked parser and transformer failures are
 * logged and come back as a -1 status or an empty string.
 */
package com.hihonor.comp.common.lib.xml;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.base.Parser;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.routerplugin.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XmlParser extends Parser {
    private static final String TAG = "XmlParser";

    /**
     * Byte order mark; loadXmlResource drops it when it is the first character of the input
     * string, before parsing.
     */
    private static final char FIRST_XML_CHARACTER = '\uFEFF';

    private static final String RESPONSE_NODE_NAME = "response";

    private static final String RESPONSE_NODE_ERROR = "error";

    private static final int FIRST_NODE_INDEX = 0;

    private static final int INIT_SIZE = 16;

    /**
     * Status reported when no document could be parsed, or, in parserXmlToMap, when a success
     * response yields no entries.
     */
    private static final int ERROR_VALUE = -1;

    private static final String REQUEST_NODE_NAME = "request";

    /**
     * Returns the parsed values as a list whose last element is the status: 0 on success, the code
     * of an error root, or -1 when parsing fails. In the last two cases the status is the only
     * element.
     */
    public static List<Object> loadXmlToList(String xmlString) {
        return parserXmlToList(loadXmlResource(xmlString, "UTF-8"));
    }

    /**
     * Returns the parsed values as a map that also carries an "errorCode" entry, set as described
     * at parserXmlToMap.
     */
    public static Map<String, Object> loadXmlToMap(String xmlString) {
        return parserXmlToMap(loadXmlResource(xmlString, "UTF-8"));
    }

    /**
     * Only the first node name is used; it names the wrapper element for list and map values under
     * the request root. Returns "" if no document can be created.
     */
    public static String toXml(Map<String, Object> map, String... nodeNames) {
        Document document = getDocument();
        if (document == null) {
            return "";
        }
        if (nodeNames != null && nodeNames.length > 0) {
            convertMapToXml(map, document, nodeNames[0]);
        } else {
            convertMapToXml(map, document, null);
        }
        return transCoding(document);
    }

    /**
     * Unlike the String overload, no byte order mark check is made; the stream, declared as UTF-8,
     * goes straight to loadDocument.
     */
    public static List<Object> loadXmlToList(InputStream xmlInputStream) {
        InputSource it = new InputSource(xmlInputStream);
        it.setEncoding("UTF-8");
        return parserXmlToList(loadDocument(it));
    }

    public static Map<String, Object> loadXmlToMap(InputStream xmlInputStream) {
        InputSource it = new InputSource(xmlInputStream);
        it.setEncoding("UTF-8");
        return parserXmlToMap(loadDocument(it));
    }

    /**
     * Produces a request root with one nodeName element per list item: map items become child
     * elements, other items their toString text, and null items empty elements.
     */
    public static String toXml(List<?> list, String nodeName) {
        Document document = getDocument();
        if (document == null) {
            return "";
        }
        Element request = document.createElement(REQUEST_NODE_NAME);
        listToNode(list, nodeName, document, request);
        document.appendChild(request);
        return transCoding(document);
    }

    /**
     * Returns the values of the first group of same-named children: a nested map for a child that
     * has element children, else its first child's text, or null. Example: an items element
     * holding item a and item b gives [a, b].
     */
    private static List<Object> convertIdenticalNodeToList(Node node) {
        List<Node> nodes = getIdenticalNode(node);
        if (nodes.size() <= 1) {
            // mutable, callers may append a status code
            return new ArrayList<>();
        }
        List<Object> result = new ArrayList<>(nodes.size());
        for (Node childNode : nodes) {
            // A child with no element children is a leaf, so its value is its text node;
            // coalescing in loadDocument makes that a single node.
            if (!isChildNodeTypeIsElement(childNode)) {
                if (childNode.getFirstChild() != null) {
                    result.add(childNode.getFirstChild().getNodeValue());
                } else {
                    result.add(null);
                }
            } else {
                result.add(convertNodeToMap(childNode));
            }
        }
        return result;
    }

    /**
     * nodeNames[0] names the root and nodeNames[1] each item element; with fewer than two names no
     * root is appended and the empty document is serialized.
     */
    public static String convertListToXml(List<?> list, String[] nodeNames) {
        Document document = getDocument();
        if (document == null) {
            return "";
        }
        Element request;
        if (nodeNames != null && nodeNames.length > 1) {
            request = document.createElement(nodeNames[0]);
            listToNode(list, nodeNames[1], document, request);
            document.appendChild(request);
        }
        return transCoding(document);
    }

    /**
     * Nests the items one level deeper than convertListToXml: a request root holds a nodeNames[0]
     * element, which holds one nodeNames[1] element per item.
     */
    public static String convertListToXmlNew(List<?> list, String[] nodeNames) {
        Document document = getDocument();
        if (document == null) {
            return "";
        }

        Element request;
        Element configuration;
        if (nodeNames != null && nodeNames.length > 1) {
            request = document.createElement("request");
            configuration = document.createElement(nodeNames[0]);
            listToNodeSsid(list, nodeNames[1], document, configuration);
            request.appendChild(configuration);
            document.appendChild(request);
        }
        return transCoding(document);
    }

    /**
     * Appends one child element per map entry to rootNode in the map's iteration order, so a
     * HashMap gives no fixed element order. Scalars become an element named by the key with
     * toString text, and null gives empty text. List and Map values go inside a new element named
     * unRepeatedNodeName; list items are named by the key, and nested maps reuse the same wrapper
     * name at every depth. Example: {ssid=[a, b]} with wrapper list gives list holding ssid a and
     * ssid b.
     */
    private static void convertMapToNode(Map<?, ?> map, Document document, Element rootNode,
                                         String unRepeatedNodeName) {
        if (map == null || map.isEmpty()) {
            return;
        }

        Element newNode = null;
        Object value;
        String key;
        for (Map.Entry<?, ?> childEntry : map.entrySet()) {
            if (childEntry == null) {
                LogUtil.error(TAG, "entry is null");
                continue;
            }

            // A key that is not a String stops the whole loop; children appended for earlier
            // entries stay in rootNode.
            if (!(childEntry.getKey() instanceof String)) {
                LogUtil.error(TAG, "getKey() instanceof String failed");
                return;
            }

            key = (String) childEntry.getKey();

            if (!map.containsKey(key)) {
                continue;
            }

            value = childEntry.getValue();
            if (value instanceof List<?>) {
                if (unRepeatedNodeName != null) {
                    newNode = document.createElement(unRepeatedNodeName);
                    listToNode((List<?>) value, key, document, newNode);
                }
            } else if (value instanceof Map<?, ?>) {
                if (unRepeatedNodeName != null) {
                    newNode = document.createElement(unRepeatedNodeName);
                    convertMapToNode((Map<?, ?>) value, document, newNode, unRepeatedNodeName);
                }
            } else {
                newNode = document.createElement(key);
                if (value != null) {
                    newNode.setTextContent(value.toString());
                } else {
                    newNode.setTextContent("");
                }
            }
            rootNode.appendChild(newNode);
        }
    }

    /**
     * The root is error when isError is set, else response. A null or empty map gives "" rather
     * than an empty root element.
     */
    public static String convertMapToResponseXml(Map<String, Object> map, String unRepeatedNodeName,
                                                 boolean isError) {
        Document document = getDocument();
        if (document == null) {
            return "";
        }

        if (map == null || map.isEmpty()) {
            return "";
        }

        Element response;
        if (isError) {
            response = document.createElement(RESPONSE_NODE_ERROR);
        } else {
            response = document.createElement(RESPONSE_NODE_NAME);
        }
        convertMapToNode(map, document, response, unRepeatedNodeName);
        document.appendChild(response);
        return transCoding(document);
    }

    /**
     * Adds nothing to the document for a null or empty map, so toXml then serializes a document
     * without a root.
     */
    private static void convertMapToXml(Map<String, Object> map, Document document,
                                        String unRepeatedNodeName) {
        if (map == null || map.isEmpty()) {
            return;
        }

        Element request = document.createElement(REQUEST_NODE_NAME);
        convertMapToNode(map, document, request, unRepeatedNodeName);
        document.appendChild(request);
    }

    /**
     * Builds a map keyed by child local names. The first name that repeats among the children maps
     * to the list from convertIdenticalNodeToList, and the other children map to nested maps or
     * text. Only that first repeated name becomes a list; a later repeated name is written to the
     * same key each time, so its last value wins. Example: r holding a=1, b=2, b=3 gives {b=[2,
     * 3], a=1}.
     */
    private static Map<String, Object> convertNodeToMap(Node rootElement) {
        Map<String, Object> result = new HashMap<>(INIT_SIZE);

        if (rootElement == null || !rootElement.hasChildNodes()) {
            return result;
        }

        List<Object> identicalResult = convertIdenticalNodeToList(rootElement);
        if (identicalResult != null && identicalResult.size() > FIRST_NODE_INDEX) {
            // The group is looked up again only to get its tag name for the key.
            List<Node> nodeList = getIdenticalNode(rootElement);
            Node firstNode;

            if (!nodeList.isEmpty()) {
                firstNode = nodeList.get(FIRST_NODE_INDEX);
                if (firstNode != null) {
                    result.put(firstNode.getLocalName(), identicalResult);
                }
            }
        }

        List<Node> unIdenticalNodeList = getDifferentNode(rootElement);
        if (unIdenticalNodeList.size() < 1) {
            return result;
        }

        for (Node childNode : unIdenticalNodeList) {
            if (isChildNodeTypeIsElement(childNode)) {
                result.put(childNode.getLocalName(), convertNodeToMap(childNode));
            } else {
                if (childNode.getFirstChild() != null) {
                    result.put(childNode.getLocalName(), childNode.getFirstChild().getNodeValue());
                } else {
                    // Here childNode is itself a non-blank text node directly under rootElement,
                    // so the text is stored under the parent's name: a response element holding ok
                    // gives {response=ok}.
                    if (childNode.getNodeValue() != null) {
                        result.put(childNode.getParentNode().getLocalName(), childNode.getNodeValue());
                    } else {
                        // An empty element such as a self-closed a maps to null.
                        result.put(childNode.getLocalName(), null);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Non-blank children of node, or an immutable empty list for null.
     */
    private static List<Node> getChildNode(Node node) {
        if (node != null) {
            return getNonEmptyNode(node.getChildNodes());
        }
        return Collections.emptyList();
    }

    /**
     * Returns the children of node that are not in the first same-named group. When such a group
     * exists, text nodes are dropped too, since they have no local name; with no group, all
     * non-blank children are returned.
     */
    private static List<Node> getDifferentNode(Node node) {
        if (!node.hasChildNodes()) {
            return Collections.emptyList();
        }

        List<Node> identicalNodeList = getIdenticalNode(node);
        List<Node> childNodeList = getChildNode(node);

        if (identicalNodeList.size() <= 1) {
            return childNodeList;
        }
        if (childNodeList.isEmpty()) {
            return childNodeList;
        }
        List<Node> result = new ArrayList<>(childNodeList.size());
        Node firstNode = identicalNodeList.get(FIRST_NODE_INDEX);
        String identicalNodeTagName = null;

        if (firstNode != null) {
            identicalNodeTagName = firstNode.getLocalName();
        }
        if (identicalNodeTagName == null) {
            return result;
        }

        for (Node currentNode : childNodeList) {
            if (currentNode != null && currentNode.getLocalName() != null && !identicalNodeTagName
                    .equals(currentNode.getLocalName())) {
                result.add(currentNode);
            }
        }
        return result;
    }

    /**
     * Fresh empty document for building output; it is null only if the factory cannot be
     * configured, which callers turn into "".
     */
    private static Document getDocument() {
        try {
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            documentBuilderFactory.setExpandEntityReferences(false);
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
            return documentBuilder.newDocument();
        } catch (ParserConfigurationException e) {
            LogUtil.error(TAG, "ParserConfigurationException in getDocument");
        }
        return null;
    }

    /**
     * Returns 0 unless the node is named error, ignoring case and surrounding spaces. In that case
     * it returns the number held by a child named Code in any case, so an error element holding
     * code 5 gives 5. A Code value that is not a number is logged and leaves the result unchanged,
     * and with several Code children the last one parsed wins. An error node without a numeric
     * code also returns 0, so callers treat it as success.
     */
    private static int getErrorCode(Node documentEntryNode) {
        final String errorCodeStr = "Code";
        String code = errorCodeStr;

        if ((documentEntryNode.getLocalName() != null && !RESPONSE_NODE_ERROR
                .equalsIgnoreCase(documentEntryNode.getLocalName().trim()))) {
            return 0;
        }
        List<Node> children = getNonEmptyNode(documentEntryNode.getChildNodes());
        int result = 0;
        for (Node node : children) {
            if (node.getLocalName() != null && code
                    .equalsIgnoreCase(node.getLocalName().trim())) {
                try {
                    result = Integer.parseInt(node.getFirstChild().getNodeValue());
                } catch (NumberFormatException e) {
                    LogUtil.warn(TAG, "getErrorCode numberFormatException");
                }
            }
        }
        return result;
    }

    /**
     * Finds the first child, in document order, whose local name appears at least twice among the
     * children, and returns it with all later same-named siblings. A child with no match is
     * removed again before the next one is tried, so the result is either empty or a group of two
     * or more. Children without a local name, such as text nodes, never match. Example: children
     * a, b, c, b give [b, b].
     */
    private static List<Node> getIdenticalNode(Node node) {
        List<Node> childNodeList = getChildNode(node);
        List<Node> identicalNodeList = new ArrayList<>(16);
        int identicalNodeIndex = 0;

        while (identicalNodeIndex < childNodeList.size()) {
            Node currentNode = childNodeList.get(identicalNodeIndex);
            identicalNodeList.add(currentNode);
            ++identicalNodeIndex;
            for (int searchIndex = identicalNodeIndex; searchIndex < childNodeList.size(); ++searchIndex) {
                Node searchNode = childNodeList.get(searchIndex);
                String currentNodeTagName = currentNode.getLocalName();
                String searchNodeTagName = searchNode.getLocalName();

                if (currentNodeTagName == null || searchNodeTagName == null) {
                    continue;
                }
                if (!(currentNodeTagName.equals(searchNodeTagName))) {
                    continue;
                }

                identicalNodeList.add(searchNode);
            }

            if (identicalNodeList.size() == 1) {
                identicalNodeList.remove(0);
            }
            if (identicalNodeList.size() > 1) {
                break;
            }
        }
        return identicalNodeList;
    }

    /**
     * Keeps element nodes and text nodes with non-whitespace content. Whitespace between tags,
     * comments and other node types are dropped, so indentation in the input never shows up as
     * values.
     */
    private static List<Node> getNonEmptyNode(NodeList sourceNodeList) {
        List<Node> result = new ArrayList<>(16);

        if (sourceNodeList == null) {
            return result;
        }

        Node currentNode;
        for (int nodeIndex = 0; nodeIndex < sourceNodeList.getLength(); ++nodeIndex) {
            currentNode = sourceNodeList.item(nodeIndex);
            if (currentNode.getNodeType() == Node.TEXT_NODE) {
                if (currentNode.getNodeValue() != null && !TextUtils
                        .isEmpty(currentNode.getNodeValue().trim())) {
                    result.add(currentNode);
                }
            } else if (currentNode.getNodeType() == Node.ELEMENT_NODE) {
                result.add(currentNode);
            } else {
                LogUtil.debug(TAG, "getNonEmptyNode else");
            }
        }
        return result;
    }

    /**
     * True when current has at least one element child, meaning it is a nested structure rather
     * than a leaf with text.
     */
    private static boolean isChildNodeTypeIsElement(Node current) {
        if (current == null) {
            return false;
        }
        List<Node> nodeList = getNonEmptyNode(current.getChildNodes());
        for (Node tempNode : nodeList) {
            if (tempNode.getNodeType() == Node.ELEMENT_NODE) {
                return true;
            }
        }
        return false;
    }

    /**
     * Appends one element named nodeName per item to rootNode. Map items get their entries as
     * child elements with no wrapper name passed on, other items get toString text, and null items
     * empty text. A null or empty list appends nothing.
     */
    private static void listToNode(List<?> list, String nodeName, Document document, Element rootNode) {
        if (list == null || list.isEmpty()) {
            return;
        }

        Element node;
        for (Object element : list) {
            node = document.createElement(nodeName);
            if (element instanceof Map<?, ?>) {
                convertMapToNode((Map<?, ?>) element, document, node, null);
            } else if (element != null) {
                node.setTextContent(element.toString());
            } else {
                node.setTextContent("");
            }
            rootNode.appendChild(node);
        }
    }

    /**
     * Builds the same item elements as listToNode; convertListToXmlNew calls it.
     */
    private static void listToNodeSsid(List<?> list, String nodeName, Document document,
                                       Element rootNode) {
        if (list == null || list.isEmpty()) {
            return;
        }

        Element node;
        for (Object object : list) {
            node = document.createElement(nodeName);
            if (object instanceof Map<?, ?>) {
                convertMapToNode((Map<?, ?>) object, document, node, null);
            } else if (object != null) {
                node.setTextContent(object.toString());
            } else {
                node.setTextContent("");
            }
            rootNode.appendChild(node);
        }
    }

    /**
     * Parses the source into a DOM document, or logs any parse, I/O or configuration failure and
     * returns null. Namespace awareness is needed because every name comparison here uses
     * getLocalName, which stays null for elements parsed without it. Coalescing merges CDATA and
     * adjacent text into one text node, so getFirstChild().getNodeValue() reads a leaf's whole
     * value.
     */
    private static Node loadDocument(InputSource source) {
        Document document = null;
        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        documentBuilderFactory.setExpandEntityReferences(false);
        documentBuilderFactory.setNamespaceAware(true);
        documentBuilderFactory.setValidating(false);
        documentBuilderFactory.setCoalescing(true);
        DocumentBuilder builder;

        try {
            builder = documentBuilderFactory.newDocumentBuilder();
            if (builder != null) {
                document = builder.parse(source);
            }
        } catch (ParserConfigurationException e) {
            LogUtil.error(TAG, "parserConfigurationException in loadDocument");
        } catch (SAXException e) {
            LogUtil.error(TAG, "saxException in loadDocument");
        } catch (IOException e) {
            LogUtil.error(TAG, "ioException in loadDocument");
        } catch (DOMException e) {
            LogUtil.error(TAG, "domException in loadDocument");
        }
        return document;
    }

    /**
     * Returns null for a null or empty string, which the parsers report as -1.
     */
    private static Node loadXmlResource(String resource, String encoding) {
        StringReader stringReader;
        BufferedReader bufferedReader;
        InputSource inputSource;

        if (resource == null || resource.length() <= 0) {
            return null;
        }

        if (resource.charAt(0) == FIRST_XML_CHARACTER) {
            resource = resource.substring(1);
        }

        stringReader = new StringReader(resource);
        bufferedReader = new BufferedReader(stringReader);
        inputSource = new InputSource(bufferedReader);
        inputSource.setEncoding(encoding);

        return loadDocument(inputSource);
    }

    /**
     * The root is the document's first child. On success the result is the identical-children list
     * of the root, or of its only child when it has exactly one, with 0 appended. An error root
     * gives just its code, and a failed parse just -1. Example: response holding items, which
     * holds item a and item b, gives [a, b, 0].
     */
    private static List<Object> parserXmlToList(Node documentEntry) {
        List<Object> result = new ArrayList<>(16);
        Integer errorValue = ERROR_VALUE;

        if (documentEntry == null) {
            result.add(errorValue);
            return result;
        }

        Node documentRoot = documentEntry.getFirstChild();
        if (documentRoot == null) {
            result.add(errorValue);
            return result;
        }

        List<Node> nodeList = getNonEmptyNode(documentRoot.getChildNodes());
        int err = getErrorCode(documentRoot);

        if (err == 0) {
            if (nodeList.size() == 1) {
                result = convertIdenticalNodeToList(nodeList.get(FIRST_NODE_INDEX));
            } else {
                result = convertIdenticalNodeToList(documentRoot);
            }
            if (result != null) {
                result.add(0);
            }
        } else {
            result.add(err);
        }
        return result;
    }

    /**
     * Returns the root's child entries plus errorCode. That is 0 on success with entries, -1 on
     * success with no entries or on a failed parse, and the code from an error root otherwise. A
     * document with no first child yields an empty map without errorCode.
     */
    private static Map<String, Object> parserXmlToMap(Node documentEntry) {
        Map<String, Object> result = new HashMap<>(INIT_SIZE);
        Integer errorValue = ERROR_VALUE;

        if (documentEntry == null) {
            result.put("errorCode", errorValue);
            return result;
        }

        Node task = documentEntry.getFirstChild();
        if (task == null) {
            return result;
        }
        int err = getErrorCode(task);
        Map<String, Object> childEntry;
        if (err == 0) {
            childEntry = convertNodeToMap(task);
            if (childEntry.size() != 0) {
                childEntry.put("errorCode", err);
            } else {
                childEntry.put("errorCode", errorValue);
            }
        } else {
            childEntry = convertNodeToMap(task);
            childEntry.put("errorCode", err);
        }
        return childEntry;
    }

    /**
     * Serializes the document as indented UTF-8 text with an XML declaration, returning "" on
     * transformer failure. App.getAppContext() must return a context, since the two factory
     * attribute names are read from string resources.
     */
    private static String transCoding(Document document) {
        TransformerFactory factory;
        Transformer transformer;
        StringWriter out = null;

        try {
            factory = TransformerFactory.newInstance();
            try {
                factory.setAttribute(App.getAppContext().getString(R.string.IDS_Xml_External_DTD),
                        "");
                factory.setAttribute(App.getAppContext().getString(R.string.IDS_Xml_External_Schema),
                        "");
            } catch (IllegalArgumentException e) {
                LogUtil.error(TAG, "transCoding IllegalArgumentException");
            }
            transformer = factory.newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
            out = new StringWriter();
            transformer.transform(new DOMSource(document), new StreamResult(out));
            return out.toString();
        } catch (TransformerConfigurationException tce) {
            LogUtil.error(TAG, "TransformerConfigurationException in transCoding");
        } catch (TransformerException te) {
            LogUtil.error(TAG, "TransformerException in Transcoding");
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }
}
