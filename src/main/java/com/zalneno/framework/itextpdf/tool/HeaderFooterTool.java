/*
 * Page event handler that draws one configured paragraph as a header or footer at the end of every
 * page. The type in the bean picks the band, and its alignment picks the horizontal anchor.
 * Positions come from the writer's box registered under Constants.PDF_BOXNAME, so that box has to
 * be set on the writer before pages end. Type values other than header and footer draw nothing.
 */
package com.zalneno.framework.itextpdf.tool;

import com.zalneno.framework.itextpdf.Constants;
import com.zalneno.framework.itextpdf.bean.HeaderFooterBean;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;

public class HeaderFooterTool extends PdfPageEventHelper {
	
	private HeaderFooterBean headerFooter = null;
	
	public HeaderFooterTool(HeaderFooterBean headerFooterBean) {
		this.headerFooter = headerFooterBean; 
	}
	

	@Override 
	public void onEndPage(PdfWriter writer, Document document){
		String type = headerFooter.getType();
		String alignment = headerFooter.getAlignment();
		Paragraph paragraph = headerFooter.getContent();
		int alignmentInt; 
		if("left".equals(alignment)){
			alignmentInt = Element.ALIGN_LEFT;
		}else if("right".equals(alignment)){
			alignmentInt = Element.ALIGN_RIGHT;
		}else if("center".equals(alignment)){
			alignmentInt = Element.ALIGN_CENTER;
		}else{
			// A missing or unknown alignment is treated as right.
			alignmentInt = Element.ALIGN_RIGHT;
		}
		Rectangle rect = writer.getBoxSize(Constants.PDF_BOXNAME);
		if("header".equals(type)){
			// 页眉按对齐方式定位：左对齐靠左边，居中在页面中间，右对齐靠右边
			float x = alignmentInt == Element.ALIGN_LEFT ? rect.getLeft() + 8
					: alignmentInt == Element.ALIGN_CENTER ? (rect.getLeft() + rect.getRight()) / 2 : rect.getRight() - 8;
			// The header baseline sits 15 units below the top of the box. For example, with box
			// left 36 and right 559, left alignment gives x 44, center gives 297.5 and right gives
			// 551.
			ColumnText.showTextAligned(
					writer.getDirectContent(), alignmentInt, paragraph,
					x, rect.getTop() - 15, 0);
		}
		
		if("footer".equals(type)){
			// The footer is always anchored at the horizontal centre of the box, 12 units above
			// its bottom; the alignment only decides which side of that point the text extends to.
			ColumnText.showTextAligned(
					writer.getDirectContent(), alignmentInt, paragraph,
					(rect.getLeft() + rect.getRight()) / 2, rect.getBottom() + 12, 0);
		} 	
	}  
	
}
