/*
 * Builds a PDF file from one or more XML templates and a data XML string. convertXml2Pdf parses
 * every template and walks their top-level elements in order. doEveryTemplateNode turns each one
 * into an iText object kept in elementList, or into page, header or footer settings kept in
 * fields, and recurses into the children of conditional and loop elements. Only after the whole
 * walk does createPdfStream open the output, add the header and footer events and add the
 * collected objects in order. These fields are never reset, so each call on the same instance adds
 * to what earlier calls left.
 */
package com.zalneno.framework.itextpdf;

import com.zalneno.framework.itextpdf.bean.HeaderFooterBean;
import com.zalneno.framework.itextpdf.bean.PageSizeBean;
import com.zalneno.framework.itextpdf.tool.BaseTool;
import com.zalneno.framework.itextpdf.tool.ChunkTool;
import com.zalneno.framework.itextpdf.tool.HeaderFooterTool;
import com.zalneno.framework.itextpdf.tool.ImageTool;
import com.zalneno.framework.itextpdf.tool.LogicTagEqualTool;
import com.zalneno.framework.itextpdf.tool.LogicTagForTool;
import com.zalneno.framework.itextpdf.tool.PageSizeTool;
import com.zalneno.framework.itextpdf.tool.ParagraphTool;
import com.zalneno.framework.itextpdf.tool.PdfListTool;
import com.zalneno.framework.itextpdf.tool.TableMangerTool;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;

/**
 * 根据XML格式的模板，生成PDF文件
 *
 */
public class ConvertXmlTemplate2Pdf {
	
	/**
	 * Maps template element names to the case numbers switched on in doEveryTemplateNode; names
	 * are matched exactly, so case and spelling must agree.
	 */
	private static final Map<String, Integer> nodeType;
	static {
		nodeType = new HashMap<String, Integer>();
		nodeType.put("PAGESIZE", 1);
		nodeType.put("NEWPAGE", 2);
		nodeType.put("HEADERFOOTER", 3);
		nodeType.put("PARAGRAPH", 4);
		nodeType.put("TABLE", 5);
		nodeType.put("LIST", 6);
		nodeType.put("BANK", 7);
		nodeType.put("TWOLINE", 8);
		nodeType.put("RECTANGLE", 9);
		nodeType.put("LOGICTAGEQUAL", 10);
		nodeType.put("LOGICTAGFOR", 11);
		nodeType.put("IMAGE", 12);
	}
	
	/**
	 * 暂存生成的各个对象的集合
	 */
	private List<Object> elementList = new ArrayList<Object>();
	
	/**
	 * 纸张信息
	 */
	private PageSizeBean pageSize = null;
	/**
	 * 页头信息
	 */
	private HeaderFooterBean pageHeader = null;
	/**
	 * 页脚信息
	 */
	private HeaderFooterBean pageFooter = null;
	
	/**
	 * XML转换成PDF文件
	 * @param templateStreamList
	 * @param dataXml
	 * @param outputPath
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public void convertXml2Pdf(List<InputStream> templateStreamList, String dataXml, String outputPath) throws Exception {
		
		// Root children of every template are joined in stream order, so a second template's
		// elements follow all of the first's and share one page setup, header and footer.
		List<Element> templateElementList = new ArrayList<Element>();
		
		for (InputStream inputStream : templateStreamList) {
			SAXBuilder saxBuilder = new SAXBuilder();
			Document templateDocument = saxBuilder.build(inputStream);
			templateElementList.addAll(templateDocument.getRootElement().getChildren());
		}
		Document dataDocument = BaseTool.loadStringXml(dataXml);
		Element dataRoot = dataDocument.getRootElement();
		
		if (templateElementList != null && !templateElementList.isEmpty()) {
			for (int i = 0; i < templateElementList.size(); i++) {
				doEveryTemplateNode(templateElementList.get(i), dataRoot);
			}
		}
		
		createPdfStream(outputPath);
		
	}
	
	/**
	 * 根据结点类型，转换成相应的对象
	 * @param templateElement
	 * @param dataElement
	 */
	@SuppressWarnings("unchecked")
	private void doEveryTemplateNode(Element templateElement, Element dataElement) throws Exception {
		
		// The element name must be a key of nodeType; for any other name the lookup gives null,
		// and unboxing it to int throws before the switch is reached.
		int nodeNumber = nodeType.get(templateElement.getName());
		
		switch (nodeNumber) {
		case 1: // 设置纸张信息
			// Only stored, not added to elementList, so when several PAGESIZE elements appear the
			// last one sets the size of the first page.
			pageSize = PageSizeTool.getPageSizeBean(templateElement);
			break;
		case 2: // 换页（末尾添加PageSizeBean，便于生成PDF文件时使用）
			// The bean acts as a marker: createPdfStream applies its size and starts a new page at
			// this point in the sequence.
			elementList.add(PageSizeTool.getPageSizeBean(templateElement));
			break;
		case 3: // 处理页眉或页脚
			addPageHeaderFooter(templateElement, dataElement);
			break;
		case 4: // 处理段落
			elementList.add(ParagraphTool.getParagraph(templateElement, dataElement));
			break;
		case 5: // 处理表格
			dealTable(templateElement, dataElement);
			break;
		case 6: // 处理列表
			elementList.add(PdfListTool.getItextPdfList(templateElement, dataElement));
			break;
		case 7: // 处理空行
			addBank(templateElement);
			break;
		case 8: // 添加两横线（一粗一细）
			addTwoLine(new float[] {0.95f}, 95);
			break;
		case 9: // 画长方形
			addRectangle();
			break;
		case 10: // 逻辑判断
			// Children are handled only when the test passes, against the same data element, so
			// their output lands at this position in elementList.
			if (LogicTagEqualTool.dealLogicTagEqual(templateElement, dataElement)) {
				List<Element> templateElementList = templateElement.getChildren();
				if (templateElementList != null && !templateElementList.isEmpty()) {
					for (int i = 0; i < templateElementList.size(); i++) {
						doEveryTemplateNode(templateElementList.get(i), dataElement);
					}
				}
			}
			break;
		case 11: // 循环
			// The returned element's children are processed against the outer dataElement, not a
			// per-iteration element; a null result produces nothing.
			Element resultElement = LogicTagForTool.dealLogicTagFor(templateElement, dataElement);
			List<Element> templateElementList = resultElement == null ? null : resultElement.getChildren();
			if (templateElementList != null && !templateElementList.isEmpty()) {
				for (int i = 0; i < templateElementList.size(); i++) {
					doEveryTemplateNode(templateElementList.get(i), dataElement);
				}
			}
			break;
		case 12: // 添加图片
			elementList.add(ImageTool.getImageInstance(templateElement, dataElement));
			break;
		default:
			break;
		}
	}
	
	/**
	 * 根据集合中的对象信息，生成PDF文件
	 * @param outputPath
	 * @throws Exception
	 */
	private void createPdfStream(String outputPath) throws Exception {
		
		FileOutputStream fileOutputStream = null;
		com.itextpdf.text.Document document = null;
		PdfWriter writer = null;
		
		try {

			fileOutputStream = new FileOutputStream(outputPath);
			// Margins are 20 on each side; the first page uses the PAGESIZE setting, while later
			// pages take their size from NEWPAGE markers.
			document = new com.itextpdf.text.Document(pageSize.getPageSize(), 20, 20, 20, 20);
			writer = PdfWriter.getInstance(document, fileOutputStream);
			writer.setViewerPreferences(PdfWriter.PageModeUseOC);
			// Registers the current page rectangle under PDF_BOXNAME; it is registered again after
			// each NEWPAGE marker changes the size.
			writer.setBoxSize(Constants.PDF_BOXNAME, document.getPageSize());
			if (pageHeader != null) {
				// When both a header and a footer exist, iText keeps both page events, so each
				// gets its own HeaderFooterTool.
				writer.setPageEvent(new HeaderFooterTool(pageHeader));
			}
			if (pageFooter != null) {
				writer.setPageEvent(new HeaderFooterTool(pageFooter));
			}
			document.open();

			for (int i = 0; i < elementList.size(); i++) {
				// Each object is checked against both types; anything that is neither is skipped.
				if (elementList.get(i) instanceof com.itextpdf.text.Element) {
					document.add((com.itextpdf.text.Element) elementList.get(i));
				}
				if (elementList.get(i) instanceof PageSizeBean) {
					// 如果获取的对象是PageSizeBean类型，则表示遇到换页标签
					PageSizeBean pageSizeBean = (PageSizeBean) elementList.get(i);
					// The new size and margins are set before newPage because iText applies them
					// to the page that starts next; in the other order the new page would keep the
					// old size.
					document.setPageSize(pageSizeBean.getPageSize());
					document.setMargins(20, 20, 20, 20);
					writer.setBoxSize(Constants.PDF_BOXNAME, document.getPageSize());
					document.newPage();
				}
			}
		} finally {
			// The document is closed before the stream so that its remaining output is written out
			// while the stream is still open.
			// Objects never created, as when there is no PAGESIZE, are not closed.
			if (document != null) {
				document.close();
			}
			if (fileOutputStream != null) {
				fileOutputStream.close();
			}
			if (writer != null) {
				writer.close();
			}
		}

	}
	
	/**
	 * 处理Table标签
	 */
	private void dealTable(Element tableElement, Element dataElement) throws Exception {
		PdfPTable table = TableMangerTool.getPdfPTable(tableElement, dataElement);
		elementList.add(table);
	}
	
	/**
	 * 处理BANK标签，添加空行
	 * @param element
	 */
	private void addBank(Element element) {
		
		// Text such as "3" adds three blank paragraphs; zero or a negative count adds none, and
		// text that is not an integer throws NumberFormatException.
		int lineNumber = Integer.parseInt(element.getTextTrim());
		for (int i = 0; i < lineNumber; i++) {
			elementList.add(new Paragraph(" "));
		}
		
	}

	/**
	 * 添加矩形框
	 */
	private void addRectangle() {
		
		// Corners use fixed A4 points whatever page size is set: with A4 at 595 by 842, they are
		// (30, 800) and (565, 30), so the frame sits 30 points from the sides and bottom and 42
		// from the top.
		Rectangle rect = new Rectangle(30, PageSize.A4.getHeight() - 42, PageSize.A4.getWidth() - 30, 30);
		rect.setBorder(Rectangle.BOX);
		rect.setBorderColor(BaseColor.BLACK);
		rect.setBorderWidth(1);
		elementList.add(rect);
		
	}
	
	/**
	 * 添加两个横线，一粗一细
	 * @param cloumnPercent
	 * @param widthPercentage
	 */
	private void addTwoLine(float[] cloumnPercent, int widthPercentage) {
		
		// There is only one column, so the relative width 0.95 gives it the whole table width,
		// which is 95 percent of the usable page width.
		PdfPTable table = new PdfPTable(cloumnPercent);
		table.setSplitLate(false);
		table.setWidthPercentage(widthPercentage);
		table.setKeepTogether(true);
		// The 2-point top border is the thick line and the bottom border, left at the cell's
		// default width, is the thin one; the 6-point minimum height keeps the two apart.
		PdfPCell cell = new PdfPCell();
		cell.setBorderWidthLeft(0);
		cell.setBorderWidthRight(0);
		cell.setBorderWidthTop(2);
		cell.setMinimumHeight(6);
		table.addCell(cell);
		table.setSpacingBefore(1);
		table.setSpacingAfter(15);
		
		elementList.add(table);
		
	}
	
	/**
	 * 生成页头和页脚
	 * @param element
	 * @param dataElement
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	private void addPageHeaderFooter(Element element, Element dataElement) throws Exception {
		
		Map<String, String> elementAttributeMap = BaseTool.getElementAttribute(element);
		List<Chunk> chunkList = ChunkTool.getChunkList(element, dataElement);
		Paragraph paragraph = ParagraphTool.Chunk2Paragraph(chunkList);
		String type = elementAttributeMap.get(Constants.HEADERFOOTER_ATTRIBUTE_TYPE);
		String alignment = elementAttributeMap.get(Constants.HEADERFOOTER_ATTRIBUTE_ALIGNMENT);
		// Types other than "header" and "footer" are dropped, and a later element of the same type
		// replaces an earlier one, so only the last header and the last footer are used.
		if ("header".equals(type)) {
			pageHeader = new HeaderFooterBean(type, alignment, paragraph);
		} else if ("footer".equals(type)) {
			pageFooter = new HeaderFooterBean(type, alignment, paragraph);
		}
		
	}
	
}
