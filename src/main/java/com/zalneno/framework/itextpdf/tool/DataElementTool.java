/*
 * Resolves dotted binding paths such as "ORDER.ITEM[2].NAME" against a data element. Each segment
 * steps into the first child of that name, except segments that contain ITEM, which select among
 * the ITEM children by a bracketed index. getChildText follows the path and then reads the trimmed
 * text of one child, and returns "" whenever a step is missing.
 */
package com.zalneno.framework.itextpdf.tool;

import java.util.ArrayList;
import java.util.List;

import org.jdom2.Element;

public class DataElementTool {

	/**
	 * 获取数据定义子节点内容
	 * @param dataElement
	 * @param dataBinding
	 * @param cName
	 * @return
	 * @throws Exception
	 */
	public static String getChildText(Element dataElement,
			String dataBinding, String cName) throws Exception {

		// Blank, null or "null" inputs return "" at once, before the path is walked.
		if (StringUtil.isEmpty(dataBinding) || StringUtil.isEmpty(cName)) {
			return "";
		}

		Element dataBindingElement = getChildElement(dataElement, dataBinding);
		if(dataBindingElement == null){
			return "";
		}

		// getChildTextTrim returns null for a missing child, and null2Str turns that into "".
		return StringUtil.null2Str(dataBindingElement.getChildTextTrim(cName));
	}

	/**
	 * 获取指定数据定义节点列表
	 * @param dataElement
	 * @param dataBinding
	 * @return
	 */
	public static List<Element> getChildElementList(Element dataElement,
			String dataBinding) {

		Element tmpElement = dataElement;

		String[] node = dataBinding.split("\\.");
		for (int i = 0; i < node.length; i++) {
			if (tmpElement == null) {
				return new ArrayList<Element>();
			}
			// ITEM with brackets steps into that one item; a bare ITEM segment ends the walk and
			// returns every ITEM child of the current node, so any later segments are ignored.
			if (node[i].indexOf("ITEM") > -1) {
				if (node[i].indexOf("[") > -1 && node[i].indexOf("]") > -1) {
					// An index beyond the number of ITEM children throws
					// IndexOutOfBoundsException.
					tmpElement = tmpElement.getChildren("ITEM").get(getItemIndex(node[i]));
				} else {
					return tmpElement.getChildren("ITEM");
				}
			} else {
				tmpElement = tmpElement.getChild(node[i]);
			}
		}

		return null;
	}

	/**
	 * 获取指定数据定义节点
	 * @param dataElement
	 * @param dataBinding
	 * @return
	 */
	public static Element getChildElement(Element dataElement,
			String dataBinding) {

		Element tmpElement = dataElement;

		String[] node = dataBinding.split("\\.");
		for (int i = 0; i < node.length; i++) {
			if (tmpElement == null) {
				return null;
			}
			if (node[i].indexOf("ITEM") > -1) {
				// A segment with ITEM but no brackets gets index 0, that is, the first ITEM child.
				tmpElement = tmpElement.getChildren("ITEM").get(getItemIndex(node[i]));
			} else {
				tmpElement = tmpElement.getChild(node[i]);
			}
		}

		// Null when any step found no child: earlier misses are caught at the top of the next
		// iteration, and a miss on the last step is returned as null by getChild.
		return tmpElement;
	}

	/**
	 * 获取ITEM标签中的index值
	 * @param item
	 * @return
	 */
	private static int getItemIndex(String item) {
		if (item.indexOf("[") != -1 && item.indexOf("]") != -1) {
			// "ITEM[3]" gives 3, and "ITEM[]" gives an empty substring that null2Zero maps to "0";
			// text that is not a number makes parseInt throw NumberFormatException.
			return Integer.parseInt(StringUtil.null2Zero(item.substring(
					item.indexOf("[") + 1, item.indexOf("]"))));
		}else{
			return 0;
		}
	}
}
