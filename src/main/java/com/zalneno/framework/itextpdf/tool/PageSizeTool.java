/*
 * Reads the papertype and orientation attributes of an element into a PageSizeBean; a missing
 * attribute is passed on as null.
 */
package com.zalneno.framework.itextpdf.tool;

import com.zalneno.framework.itextpdf.bean.PageSizeBean;

import java.util.Map;

import org.jdom2.Element;

public class PageSizeTool {

	private static final String PAPERTYPE = "papertype";
	private static final String ORIENTATION = "orientation";
	
	/**
	 * 
	 * @param element
	 * @return
	 */
	public static PageSizeBean getPageSizeBean(Element element){
		Map<String, String> attributeMap = BaseTool.getElementAttribute(element);
		return new PageSizeBean(attributeMap.get(PAPERTYPE), attributeMap.get(ORIENTATION));
	}
	
}
