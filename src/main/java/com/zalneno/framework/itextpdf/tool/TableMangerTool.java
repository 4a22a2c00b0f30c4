/*
 * Reads a table template element's attributes into a TableProperty and passes its child elements
 * to the builder chosen by the type attribute: normal, normal2 or constitute. The builders call
 * back here for nested tables, so nesting recurses through this method.
 */
package com.zalneno.framework.itextpdf.tool;

import com.itextpdf.text.pdf.PdfPTable;

import java.util.List;
import java.util.Map;

import org.jdom2.Element;

public class TableMangerTool {
	
	private static final String TABLE_TYPE = "type";
	private static final String TABLE_CLOUMN = "cloumn";
	private static final String TABLE_WIDTH = "width";
	private static final String TABLE_SPACINGBEFORE = "spacingBefore";
	private static final String TABLE_SPACINGAFTER = "spacingAfter";
	
	public static PdfPTable getPdfPTable(Element tableElement, Element dataElement) throws Exception {
		
		Map<String,String> tableAttributeMap = BaseTool.getElementAttribute(tableElement);
		TableProperty tableProperty = new TableProperty(tableAttributeMap.get(TABLE_TYPE), 
														tableAttributeMap.get(TABLE_CLOUMN),
														tableAttributeMap.get(TABLE_WIDTH),
														tableAttributeMap.get(TABLE_SPACINGBEFORE),
														tableAttributeMap.get(TABLE_SPACINGAFTER)
														);
		List<Element> itemElementList = tableElement.getChildren();
		
		// Any other type, or no type, returns null. The nested-table callers shown use the result
		// directly, so there it ends in a NullPointerException.
		if ("normal".equals(tableProperty.getType())) {
			return TableNormalTool.dealTableNormal(itemElementList, dataElement,tableProperty);
		} else if ("normal2".equals(tableProperty.getType())) {
			return TableNormal2Tool.dealTableNormal(itemElementList, dataElement,tableProperty);
		} else if ("constitute".equals(tableProperty.getType())) {
			return TableConstituteTool.dealTableConstitute(itemElementList, dataElement,tableProperty);
		}
		return null;
	}
}
