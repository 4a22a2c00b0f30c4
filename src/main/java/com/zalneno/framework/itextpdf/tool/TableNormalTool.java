/*
 * Builds a fixed-layout table in two passes. The loop first gathers header labels, body strings, a
 * blank-row count and at most one nested-table cell from the template items. addNormalTable then
 * lays these out as header cells, body cells and blank cells, all centred both ways. A later
 * header item adds its labels to the earlier ones, while a later list, bank or table item replaces
 * the earlier one. The nested-table cell is added after everything else, so it always comes last.
 */
package com.zalneno.framework.itextpdf.tool;

import com.itextpdf.text.Font;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.jdom2.Element;

public class TableNormalTool {
	
	private static final String ITEM_TYPE = "type";
	
	private static final String ITEM_FONT = "font";
	
	private static final String ITEM_BOLD = "bold";
	
	private static final String ITEM_COLOR = "color";
	
	private static final String DATABINDING = "databinding";
	
	public static PdfPTable dealTableNormal(List<Element> itemElementList, Element dataElement, TableProperty tableProperty) throws Exception {
		
		List<String> headerList = new ArrayList<String>();
		Font headerFont = null;
		List<String> bodyList = null;
		Font bodyFont = null;
		int bankRow = 0;
		PdfPCell cell = null;
		
		Map<String,String> itemAttributeMap = null;
		String itemType = "";
		String itemFont = "";
		String itemBold = "";
		String itemColor = "";
		
		for (int i = 0; i < itemElementList.size(); i++) {
			itemAttributeMap = BaseTool.getElementAttribute(itemElementList.get(i));
			itemType = StringUtil.null2Str(itemAttributeMap.get(ITEM_TYPE));
			itemFont =  itemAttributeMap.get(ITEM_FONT);
			itemBold = itemAttributeMap.get(ITEM_BOLD);
			itemColor = itemAttributeMap.get(ITEM_COLOR);
			if ("header".equals(itemType)) {
				headerList.addAll(Arrays.asList(itemElementList.get(i).getTextTrim().split(",")));
				headerFont = FontTool.getFont(itemFont, itemBold, itemColor);
			} else if ("list".equals(itemType)) {
				bodyList = dealNormalTableBody(dataElement, itemAttributeMap.get(DATABINDING));
				bodyFont = FontTool.getFont(itemFont, itemBold, itemColor);
			} else if ("bank".equals(itemType)) {
				// rows passes through StringUtil.null2Zero before Integer.parseInt.
				bankRow = Integer.parseInt(StringUtil.null2Zero(itemAttributeMap.get("rows")));
			} else if ("table".equals(itemType)) {
				cell = new PdfPCell();
				PdfPTable tableTemp = TableMangerTool.getPdfPTable(itemElementList.get(i).getChildren().get(0), dataElement);
				tableTemp.setSplitLate(false);
				// colspan is required here; a missing value makes Integer.parseInt throw.
				cell.setColspan(Integer.parseInt(itemElementList.get(i).getAttributeValue("colspan")));
				cell.setPadding(0f);
				cell.addElement(tableTemp);
			} 
		}
		
		PdfPTable pdfPTable = addNormalTable(tableProperty, headerList, bodyList, headerFont, bodyFont, bankRow);
		pdfPTable.setSplitLate(false);
		if (cell != null) {
			pdfPTable.addCell(cell);
		}
		return pdfPTable;
	}
	
	/**
	 * Each data element under dataBinding becomes one row: its 1-based position, then the trimmed
	 * text of every child in document order. For example, two elements with three children each
	 * give eight strings, which is two rows of a four-column table. Rows line up only when the
	 * column count is one more than the number of children.
	 */
	private static List<String> dealNormalTableBody(Element dataElement,String dataBinding) {
		
		List<Element> itemList = DataElementTool.getChildElementList(dataElement, dataBinding);
		List<String> collectionList = new ArrayList<String>();
		List<Element> cellList = new ArrayList<Element>();
		for (int i = 0; i < itemList.size(); i++) {
			cellList = itemList.get(i).getChildren();
			//XH
			collectionList.add((i+1) + ""); 
			for (int j = 0; j < cellList.size(); j++) {
				collectionList.add(StringUtil.null2Str(cellList.get(j).getTextTrim()));
			}
		}
		
		return collectionList;
	}
	
	/**
	 * Blank rows add rows times columns cells, each holding one space; for example, a count of 3
	 * in a four-column table adds twelve cells.
	 */
	private static PdfPTable addNormalTable(TableProperty tableProperty, List<String> headerList, List<String> contentList, Font headerFont, Font contentFont, int bankRow) {
		PdfPTable table = new PdfPTable(tableProperty.getCloumnPercent());
		table.setSplitLate(false);
		table.setWidthPercentage(tableProperty.getWidthPercentage());
		PdfPCell cell = null;
		
		if (headerList != null && headerList.size() >0) {
			for (int i = 0; i < headerList.size(); i++) {
				cell = new PdfPCell(new Paragraph(headerList.get(i), headerFont));
				cell.setHorizontalAlignment(com.itextpdf.text.Element.ALIGN_CENTER);
				cell.setVerticalAlignment(com.itextpdf.text.Element.ALIGN_MIDDLE);
				table.addCell(cell);
			}
		}
		
		
		if (contentList != null && contentList.size()>0) {
			for (int i = 0; i < contentList.size(); i++) {
				cell = new PdfPCell(new Paragraph(contentList.get(i), contentFont));
				cell.setHorizontalAlignment(com.itextpdf.text.Element.ALIGN_CENTER);
				cell.setVerticalAlignment(com.itextpdf.text.Element.ALIGN_MIDDLE);
				table.addCell(cell);
			}
		}
		
		if (bankRow > 0) {
			for (int i = 0; i < bankRow * tableProperty.getCloumnPercent().length; i++) {
				cell = new PdfPCell(new Paragraph(" "));
				cell.setHorizontalAlignment(com.itextpdf.text.Element.ALIGN_CENTER);
				cell.setVerticalAlignment(com.itextpdf.text.Element.ALIGN_MIDDLE);
				table.addCell(cell);
			}
		}
		
		table.setSpacingBefore(tableProperty.getSpacingBefore()); 
		table.setSpacingAfter(tableProperty.getSpacingAfter());
		
		return table;
	}
}
