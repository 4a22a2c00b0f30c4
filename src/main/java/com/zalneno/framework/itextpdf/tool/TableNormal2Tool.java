/*
 * Builds a table row by row, following the template's child items in order, and each item adds its
 * cells at once. Header items give literal comma-separated labels. List items give one group of
 * cells for each repeating data element. Text items fill cells from a single data element, bank
 * items add empty rows, and table items nest another table through TableMangerTool. iText wraps
 * cells into rows of the TableProperty column count, so an item whose cell count is not a multiple
 * of that count shifts the cells of the next item.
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

public class TableNormal2Tool {
	
	private static final String TYPE = "type";
	
	private static final String FONT = "font";
	
	private static final String BOLD = "bold";
	
	private static final String COLOR = "color";
	
	private static final String HORIZONTAL_ALIGNMENT = "horizontalAlignment";
	
	private static final String VERTICAL_ALIGNMENT = "verticalAlignment";
	
	private static final String ROWS = "rows";
	
	private static final String COLSPAN = "colspan";
	
	private static final String DATABINDING = "databinding";
	
	public static PdfPTable dealTableNormal(List<Element> itemElementList, Element dataElement, TableProperty tableProperty) throws Exception {
		PdfPTable pdfPTable = new PdfPTable(tableProperty.getCloumnPercent());
		pdfPTable.setWidthPercentage(tableProperty.getWidthPercentage());
		pdfPTable.setSpacingAfter(tableProperty.getSpacingAfter());
		pdfPTable.setSpacingBefore(tableProperty.getSpacingBefore());
		// Split-late off and split rows on let a tall row break across pages, instead of being
		// moved whole to the next page.
		pdfPTable.setSplitLate(false);
		pdfPTable.setSplitRows(true);
		Map<String,String> itemAttributeMap = null;
		String itemType = "";
		List<String> cellList = null;
		
		for (int i = 0; i < itemElementList.size(); i++) {
			itemAttributeMap = BaseTool.getElementAttribute(itemElementList.get(i));
			itemType = StringUtil.null2Str(itemAttributeMap.get(TYPE));
			if ("header".equals(itemType)) {
				// The split has no limit, so trailing empty labels are dropped, and labels are not
				// trimmed.
				cellList = Arrays.asList(itemElementList.get(i).getTextTrim().split(","));
				pdfPTable = addTableRow(pdfPTable, itemAttributeMap, cellList);
				// The header row count is the item's position plus one; for example, a header as
				// the first item makes the first row repeat at the top of each page.
				pdfPTable.setHeaderRows(i+1);
			} else if ("list".equals(itemType)) {
				// databinding names the repeating data elements; getTableBody turns the item text
				// into one group of strings per element.
				cellList = getTableBody(itemElementList.get(i).getTextTrim(), dataElement, itemAttributeMap.get(DATABINDING));
				pdfPTable = addTableRow(pdfPTable, itemAttributeMap, cellList);
			} else if ("text".equals(itemType)) {
				cellList = getTableText(itemElementList.get(i).getTextTrim(), dataElement, itemAttributeMap.get(DATABINDING));
				pdfPTable = addTableRow(pdfPTable, itemAttributeMap, cellList);
			} else if ("bank".equals(itemType)) {
				pdfPTable = addTableBankRow(pdfPTable, itemAttributeMap, tableProperty);
			} else if ("table".equals(itemType)) {
				pdfPTable = addNestTable(pdfPTable, itemAttributeMap, itemElementList.get(i).getChildren().get(0), dataElement);
			}
		}
		
		
		return pdfPTable;
	}

	/**
	 * Makes one cell per string. All cells use the font built from the item's font, bold and color
	 * attributes, and share the item's alignment. Alignment words other than right, left and
	 * center, or top, middle and bottom, leave the iText default.
	 */
	private static PdfPTable addTableRow(PdfPTable pdfPTable, Map<String,String> itemAttributeMap, List<String> cellList) {
		Font cellFont = FontTool.getFont(itemAttributeMap.get(FONT), itemAttributeMap.get(BOLD), itemAttributeMap.get(COLOR));
		String horizontalAlignment = itemAttributeMap.get(HORIZONTAL_ALIGNMENT);
		String verticalAlignment = itemAttributeMap.get(VERTICAL_ALIGNMENT);
		PdfPCell cell = null;
		for (int i = 0; i < cellList.size(); i++) {
			cell = new PdfPCell(new Paragraph(cellList.get(i), cellFont));
			if (!StringUtil.isEmpty(horizontalAlignment)) {
				if ("right".equals(horizontalAlignment)) { 
					cell.setHorizontalAlignment(com.itextpdf.text.Element.ALIGN_RIGHT);
				} else if ("left".equals(horizontalAlignment)) {
					cell.setHorizontalAlignment(com.itextpdf.text.Element.ALIGN_LEFT);
				} else if ("center".equals(horizontalAlignment)) {
					cell.setHorizontalAlignment(com.itextpdf.text.Element.ALIGN_CENTER);
				}
			}
			
			if (!StringUtil.isEmpty(verticalAlignment)) {
				if ("top".equals(verticalAlignment)) { 
					cell.setVerticalAlignment(com.itextpdf.text.Element.ALIGN_TOP);
				} else if ("middle".equals(verticalAlignment)) {
					cell.setVerticalAlignment(com.itextpdf.text.Element.ALIGN_MIDDLE);
				} else if ("bottom".equals(verticalAlignment)) {
					cell.setVerticalAlignment(com.itextpdf.text.Element.ALIGN_BOTTOM);
				}
			}
			pdfPTable.addCell(cell);
		}
		return pdfPTable;
	}
	
	private static PdfPTable addTableBankRow(PdfPTable pdfPTable, Map<String,String> itemAttributeMap,TableProperty tableProperty) {
		// rows passes through StringUtil.null2Zero before parsing, and only a positive count adds
		// cells; for example, rows=2 in a three-column table adds six cells, each holding one
		// space.
		int bankRow = Integer.parseInt(StringUtil.null2Zero(itemAttributeMap.get(ROWS)));
		if (bankRow > 0) {
			int cellNumber = bankRow * tableProperty.getCloumnPercent().length;
			PdfPCell cell = null;
			for (int i = 0; i < cellNumber; i++) {
				cell = new PdfPCell(new Paragraph(" "));
				cell.setHorizontalAlignment(com.itextpdf.text.Element.ALIGN_CENTER);
				cell.setVerticalAlignment(com.itextpdf.text.Element.ALIGN_MIDDLE);
				pdfPTable.addCell(cell);
			}
		} else {
			return pdfPTable;
		}
		return pdfPTable;
	}
	
	/**
	 * The nested table goes into one zero-padding cell. It spans colspan columns when that
	 * attribute is set, and one column otherwise. Like the outer table, it may split across pages.
	 */
	private static PdfPTable addNestTable(PdfPTable pdfPTable, Map<String,String> itemAttributeMap, Element nestTableElement, Element dataElement) throws Exception {
		PdfPTable nestTable = TableMangerTool.getPdfPTable(nestTableElement, dataElement);
		nestTable.setSplitLate(false);
		nestTable.setSplitRows(true);
		PdfPCell nestCell = new PdfPCell();
		if (!StringUtil.isEmpty(itemAttributeMap.get(COLSPAN))) {
			nestCell.setColspan(Integer.parseInt(itemAttributeMap.get(COLSPAN)));
		}
		nestCell.setPadding(0f);
		nestCell.addElement(nestTable);
		pdfPTable.addCell(nestCell);
		return pdfPTable;
	}
	
	/**
	 * Repeats the comma-separated template once per data element found under dataBinding, so the
	 * list holds items times tokens strings in row order.
	 */
	private static List<String> getTableBody(String bodyCell, Element dataElement,String dataBinding) {
		List<Element> itemList = DataElementTool.getChildElementList(dataElement, dataBinding);
		List<String> cellList = Arrays.asList(bodyCell.split(","));
		List<String> collectionList = new ArrayList<String>();
		for (int i = 0; i < itemList.size(); i++) {
			for (int j = 0; j < cellList.size(); j++) {
				// The token XH becomes the element's 1-based position; for example, the third
				// element gives "3".
				if ("XH".equals(cellList.get(j))) {
					collectionList.add((i+1) + "");
				} else if (cellList.get(j).indexOf("@FINAL") > -1) {
					collectionList.add(cellList.get(j).substring(0, cellList.get(j).indexOf("@FINAL")));
				} else {
					// Any other token names a child of the data element. Its text is not trimmed,
					// and JDOM's getChildText returns null when there is no such child.
					collectionList.add(itemList.get(i).getChildText(cellList.get(j)));
				}
			}
		}
		return collectionList;
	}
	
	
	/**
	 * Fills cells from the single data element under dataBinding. Tokens map as in getTableBody,
	 * except that there is no XH token and child text is trimmed.
	 */
	private static List<String> getTableText(String textCell, Element dataElement,String dataBinding) {
		Element itemElement = DataElementTool.getChildElement(dataElement, dataBinding);
		if (itemElement == null) {
			throw new IllegalArgumentException("数据信息不完整[" + dataBinding + "]");
		}
		// The limit -1 keeps trailing empty tokens, so "a,,b,," gives five cells: a, an empty
		// cell, b and two empty cells.
		List<String> cellList = Arrays.asList(textCell.split(",", -1));
		List<String> collectionList = new ArrayList<String>();
		for (int i = 0; i < cellList.size(); i++) {
			// An empty token gives an empty cell without a lookup.
			if (StringUtil.isEmpty(cellList.get(i))) {
				collectionList.add("");
			} else if (cellList.get(i).indexOf("@FINAL") > -1) {
				collectionList.add(cellList.get(i).substring(0, cellList.get(i).indexOf("@FINAL")));
			} else {
				collectionList.add(itemElement.getChildTextTrim(cellList.get(i)));
			}
		}
		return collectionList;
	}
}
