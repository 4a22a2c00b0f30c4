/*
 * Parses template and data XML with JDOM's SAXBuilder, either from a file path or from an
 * in-memory string, and prints an element's children back to text. getElementAttribute flattens an
 * element's attributes into a name-to-value map, which the other tools read their settings from.
 * The list form of loadFile parses each path in turn and merges the direct children of every root
 * into one list, in file order. The loop expansion code uses element2String and loadStringXml as a
 * pair: it prints children as text, rewrites that text, then parses it again inside a wrapper
 * root.
 */
package com.zalneno.framework.itextpdf.tool;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom2.Attribute;
import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

public class BaseTool {
	
	
	/**
	 * 把Element属性封装到map
	 * @param element
	 * @return
	 */
	public static Map<String, String> getElementAttribute(Element element){
		List<Attribute> attributeList = element.getAttributes();
		// Attribute names are unique on an element, so no entry is overwritten; an element without
		// attributes yields an empty map.
		Map<String, String> attributeMap = new HashMap<String, String>();
		for(int i = 0; i < attributeList.size(); i++){
			attributeMap.put(attributeList.get(i).getName(), attributeList.get(i).getValue());
		}
		return attributeMap;
	}
	
	/**
	 * 加载并解析文件
	 * @param filePathList
	 * @return
	 * @throws Exception
	 */
	public static List<Element> loadFile(List<String> filePathList) throws Exception{
		List<Element> rootElementList = new ArrayList<Element>();
		for(int i = 0; i < filePathList.size(); i++){
			// Only the children of each root are collected, and the root elements themselves are
			// dropped.
			rootElementList.addAll(loadFile(filePathList.get(i)).getRootElement().getChildren());
		}
		return rootElementList;
	}
	
	/**
	 * 
	 * @param filePath
	 * @return
	 * @throws Exception
	 */
	public static Document loadFile(String filePath) throws Exception{
		SAXBuilder saxBuilder = new SAXBuilder();
		//禁止解析外部实体
		saxBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		saxBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		return saxBuilder.build(filePath);
	}
	
	/**
	 * 
	 * @param xml
	 * @return
	 * @throws Exception
	 */
	public static Document loadStringXml(String xml) throws Exception{
		// 字符串按字符读入，不依赖XML声明的编码
		StringReader xmlReader = new StringReader(xml);
		SAXBuilder saxBuilder = new SAXBuilder();
		//禁止解析外部实体
		saxBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		saxBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		return saxBuilder.build(xmlReader); 
	}
	
	public static String element2String(Element element) throws Exception{
		Format format = Format.getPrettyFormat(); 
		format.setEncoding("GBK");
		XMLOutputter outp = new XMLOutputter(format);
		// Only the list of child elements is printed, in pretty format, so the element's own tags,
		// attributes and direct text are not part of the result.
		return outp.outputString(element.getChildren());
	}
}
