/*
 * Builds an ordered, numbered iText List from a template element. Each child becomes one ListItem
 * whose chunks come from that child's own children, and the parent's spacing attributes are
 * applied to every item.
 */
package com.zalneno.framework.itextpdf.tool;

import com.itextpdf.text.List;
import com.itextpdf.text.ListItem;

import org.jdom2.Element;

public class PdfListTool {
	
	
	public static List getItextPdfList(Element templateElement, Element dataElement) throws Exception{
		
		// The numbers get a symbol indent of 10 units.
		List sublist = new List(List.ORDERED, List.NUMERICAL, 10.0f);
		
		String firstLineIndent = templateElement.getAttributeValue("firstLineIndent");
		String spacingBefore = templateElement.getAttributeValue("spacingBefore");
		String spacingAfter = templateElement.getAttributeValue("spacingAfter");
		String spacingLine = templateElement.getAttributeValue("spacingLine");
		// firstLineIndent sets the left indentation of the whole list. This attribute and the
		// three spacing attributes must be present and numeric, because each is passed straight to
		// Float.parseFloat, which throws on null or on text that is not a number.
		sublist.setIndentationLeft(Float.parseFloat(firstLineIndent));
		if(templateElement!=null){
			
			java.util.List<Element>  childrenElementList = templateElement.getChildren();
			
			for(int i=0; i<childrenElementList.size();i++){
				ListItem listItem = new ListItem(ParagraphTool.Chunk2Paragraph(ChunkTool.getChunkList(childrenElementList.get(i), dataElement)));
				listItem.setLeading(Float.parseFloat(spacingLine));
				listItem.setSpacingBefore(Float.parseFloat(spacingBefore));
				listItem.setSpacingAfter(Float.parseFloat(spacingAfter));
				sublist.add(listItem);
			}
		}
		return sublist;		
	}

}
