/*
 * Builds a PDF table in which each child element of a table template becomes one cell: a text
 * cell, an image cell, or a cell holding a nested table. Text and image cells share the same
 * handling of the element's attributes: border widths, row and column spans, and alignments, each
 * applied only when present. Nested tables are built by calling back into
 * TableMangerTool.getPdfPTable, so any table type can sit inside a cell. Cells are added in
 * element order, and iText fills them left to right into rows of the column count held in
 * TableProperty.
 */
package com.zalneno.framework.itextpdf.tool;

import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

import java.util.List;
import java.util.Map;

import org.jdom2.Element;

public class TableConstituteTool {
    
    /**
     * Picks how a child element becomes a cell: pdfCell, pdfCellImage or table.
     */
    private static final String TYPE = "type";
    
    /**
     * The four border values are read with Integer.parseInt, so only whole numbers are accepted; a
     * value such as "0.5" throws NumberFormatException.
     */
    private static final String BORDER_TOP = "borderTop";
    
    private static final String BORDER_LEFT = "borderLeft";
    
    private static final String BORDER_RIGHT = "borderRight";
    
    private static final String BORDER_BOTTOM = "borderBottom";
    
    /**
     * Optional on text and image cells, but required on a nested table item, where a missing value
     * makes Integer.parseInt throw.
     */
    private static final String COLSPAN = "colspan";
    
    private static final String ROWSPAN = "rowspan";
    
    private static final String HORIZONTAL_ALIGNMENT = "horizontalAlignment";
    
    private static final String VERTICAL_ALIGNMENT = "verticalAlignment";
	
	/**
	 * Sets the column widths, width percentage and spacing from tableProperty, then adds one cell
	 * per recognised element in list order. iText starts a new row once the columns are used up,
	 * so each cell's position depends on the colspans of the cells before it.
	 */
	public static PdfPTable dealTableConstitute(List<Element> itemElementList, Element dataElement, TableProperty tableProperty) throws Exception {
		PdfPTable pdfPTable = new PdfPTable(tableProperty.getCloumnPercent());
		// With split-late off, a row that does not fit on the rest of the page is split there,
		// instead of being moved whole to the next page.
		pdfPTable.setSplitLate(false);
		pdfPTable.setWidthPercentage(tableProperty.getWidthPercentage());
		pdfPTable.setSpacingAfter(tableProperty.getSpacingAfter());
		pdfPTable.setSpacingBefore(tableProperty.getSpacingBefore());
		Element cellElement = null;
		String cellType = "";
		for (int i = 0; i < itemElementList.size(); i++) {
			cellElement = itemElementList.get(i);
			// A missing type gives null, which matches no branch, so that element adds no cell.
			cellType = cellElement.getAttributeValue(TYPE);
			if ("pdfCell".equals(cellType)) {
				pdfPTable.addCell(setPdfCell(cellElement, dataElement));
			} else if ("pdfCellImage".equals(cellType)) {
				pdfPTable.addCell(setPdfCellImage(cellElement, dataElement));
			} else if ("table".equals(cellType)) {
				PdfPCell cell = new PdfPCell();
				// The item's first child element is the nested table template, and an item with no
				// children throws IndexOutOfBoundsException.
				PdfPTable tableTemp = TableMangerTool.getPdfPTable(cellElement.getChildren().get(0), dataElement);
				tableTemp.setSplitLate(false);
				cell.setColspan(Integer.parseInt(cellElement.getAttributeValue(COLSPAN)));
				// Zero padding lets the nested table fill the outer cell to its edges.
				cell.setPadding(0f);
				cell.addElement(tableTemp);
				pdfPTable.addCell(cell);
			}
		}
		pdfPTable.setSplitLate(false);
		return pdfPTable;
	}
	
	/**
	 * The chunks built from the element and the data are joined into one paragraph, which becomes
	 * the cell content. Borders, spans and alignments are set only for attributes that are present
	 * and not empty, so iText defaults stay otherwise.
	 */
	private static PdfPCell setPdfCell(Element cellElement, Element dataElement) throws Exception {
		Paragraph paragraph = ParagraphTool.Chunk2Paragraph(ChunkTool.getChunkList(cellElement, dataElement));
		Map<String,String> attributeMap = BaseTool.getElementAttribute(cellElement);
		PdfPCell cell = new PdfPCell(paragraph);
		if (!StringUtil.isEmpty(attributeMap.get(BORDER_TOP))) {
			cell.setBorderWidthTop(Integer.parseInt(attributeMap.get(BORDER_TOP)));
		}
		if (!StringUtil.isEmpty(attributeMap.get(BORDER_LEFT))) {
			cell.setBorderWidthLeft(Integer.parseInt(attributeMap.get(BORDER_LEFT)));
		}
		if (!StringUtil.isEmpty(attributeMap.get(BORDER_RIGHT))) {
			cell.setBorderWidthRight(Integer.parseInt(attributeMap.get(BORDER_RIGHT)));
		}
		if (!StringUtil.isEmpty(attributeMap.get(BORDER_BOTTOM))) {
			cell.setBorderWidthBottom(Integer.parseInt(attributeMap.get(BORDER_BOTTOM)));
		}
		if (!StringUtil.isEmpty(attributeMap.get(COLSPAN))) {
			cell.setColspan(Integer.parseInt(attributeMap.get(COLSPAN)));
		}
		if (!StringUtil.isEmpty(attributeMap.get(ROWSPAN))) {
			cell.setRowspan(Integer.parseInt(attributeMap.get(ROWSPAN)));
		}
		String horizontalAlignment = attributeMap.get(HORIZONTAL_ALIGNMENT);
		if (!StringUtil.isEmpty(horizontalAlignment)) {
			// Any other word leaves the default alignment.
			if ("right".equals(horizontalAlignment)) {
				cell.setHorizontalAlignment(com.itextpdf.text.Element.ALIGN_RIGHT);
			} else if ("left".equals(horizontalAlignment)) {
				cell.setHorizontalAlignment(com.itextpdf.text.Element.ALIGN_LEFT);
			} else if ("center".equals(horizontalAlignment)) {
				cell.setHorizontalAlignment(com.itextpdf.text.Element.ALIGN_CENTER);
			}
		}
		String verticalAlignment = attributeMap.get(VERTICAL_ALIGNMENT);
		if (!StringUtil.isEmpty(verticalAlignment)) {
			// Any other word leaves the default.
			if ("top".equals(verticalAlignment)) {
				cell.setVerticalAlignment(com.itextpdf.text.Element.ALIGN_TOP);
			} else if ("middle".equals(verticalAlignment)) {
				cell.setVerticalAlignment(com.itextpdf.text.Element.ALIGN_MIDDLE);
			} else if ("bottom".equals(verticalAlignment)) {
				cell.setVerticalAlignment(com.itextpdf.text.Element.ALIGN_BOTTOM);
			}
		}
		return cell;
	}
	
	/**
	 * Handles borders, spans and alignment the same way as setPdfCell; only the content differs.
	 */
	private static PdfPCell setPdfCellImage(Element cellElement, Element dataElement) throws Exception {
        Map<String, String> attributeMap = BaseTool.getElementAttribute(cellElement);
        // The image is built from the element's first child element together with the data.
        PdfPCell cell = new PdfPCell(ImageTool.getImageInstance(cellElement.getChildren().get(0), dataElement));
        if (!StringUtil.isEmpty(attributeMap.get(BORDER_TOP))) {
            cell.setBorderWidthTop(Integer.parseInt(attributeMap.get(BORDER_TOP)));
        }
        if (!StringUtil.isEmpty(attributeMap.get(BORDER_LEFT))) {
            cell.setBorderWidthLeft(Integer.parseInt(attributeMap.get(BORDER_LEFT)));
        }
        if (!StringUtil.isEmpty(attributeMap.get(BORDER_RIGHT))) {
            cell.setBorderWidthRight(Integer.parseInt(attributeMap.get(BORDER_RIGHT)));
        }
        if (!StringUtil.isEmpty(attributeMap.get(BORDER_BOTTOM))) {
            cell.setBorderWidthBottom(Integer.parseInt(attributeMap.get(BORDER_BOTTOM)));
        }
        if (!StringUtil.isEmpty(attributeMap.get(COLSPAN))) {
            cell.setColspan(Integer.parseInt(attributeMap.get(COLSPAN)));
        }
        if (!StringUtil.isEmpty(attributeMap.get(ROWSPAN))) {
            cell.setRowspan(Integer.parseInt(attributeMap.get(ROWSPAN)));
        }
        String horizontalAlignment = attributeMap.get(HORIZONTAL_ALIGNMENT);
        if (!StringUtil.isEmpty(horizontalAlignment)) {
            if ("right".equals(horizontalAlignment)) {
                cell.setHorizontalAlignment(com.itextpdf.text.Element.ALIGN_RIGHT);
            } else if ("left".equals(horizontalAlignment)) {
                cell.setHorizontalAlignment(com.itextpdf.text.Element.ALIGN_LEFT);
            } else if ("center".equals(horizontalAlignment)) {
                cell.setHorizontalAlignment(com.itextpdf.text.Element.ALIGN_CENTER);
            }
        }
        String verticalAlignment = attributeMap.get(VERTICAL_ALIGNMENT);
        if (!StringUtil.isEmpty(verticalAlignment)) {
            if ("top".equals(verticalAlignment)) {
                cell.setVerticalAlignment(com.itextpdf.text.Element.ALIGN_TOP);
            } else if ("middle".equals(verticalAlignment)) {
                cell.setVerticalAlignment(com.itextpdf.text.Element.ALIGN_MIDDLE);
            } else if ("bottom".equals(verticalAlignment)) {
                cell.setVerticalAlignment(com.itextpdf.text.Element.ALIGN_BOTTOM);
            }
        }
        return cell;
    }
}
