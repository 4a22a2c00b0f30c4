/*
 * Copies every page of each listed PDF, in list order and then page order, into one new file
 * through PdfCopy. Each reader is released from the copy and closed before the next file is
 * opened.
 */
package com.zalneno.framework.itextpdf;

import com.itextpdf.text.Document;
import com.itextpdf.text.pdf.PdfCopy;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.FileOutputStream;
import java.util.List;

/**
 * PDF合并工具类
 *
 */
public class PdfMergeUtil {
	
	public void mergePdfFiles(List<String> pdfFileNameList, String newPdfFileName) throws Exception {
		
		Document document = null;
		FileOutputStream fileOutputStream = null;
		PdfCopy pdfCopy = null;
		PdfReader reader = null;
		boolean merged = false;

		try {

			document = new Document();
			fileOutputStream = new FileOutputStream(newPdfFileName);
			pdfCopy = new PdfCopy(document, fileOutputStream);
			pdfCopy.setViewerPreferences(PdfWriter.PageModeUseOC);
			document.open();

			for (int i = 0; i < pdfFileNameList.size(); i++) {
				reader = new PdfReader(pdfFileNameList.get(i)); // 实例化PdfReader
				// Page numbers in PdfReader start at 1, so j runs from 1 up to the page count
				// inclusive.
				for (int j = 1; j <= reader.getNumberOfPages(); j++) {
					document.newPage(); // 创建新的一页
					pdfCopy.addPage(pdfCopy.getImportedPage(reader, j)); // 拷贝指定页到新的文件
				}
				pdfCopy.freeReader(reader);
				reader.close();
			}
			merged = true;

		} catch (Exception e) {
			// Only the cause's message is carried into the new exception, not the cause itself.
			throw new Exception("合并PDF文件失败，失败原因：" + e.getMessage());
		} finally {
			try {
				document.close();
				fileOutputStream.close();
				reader.close();
				pdfCopy.close();
			} catch (Exception e) {
				// 合并失败时保留合并失败的原因，不以关闭流的异常替代
				if (merged) {
					throw new Exception("合并PDF时关闭流失败，失败原因：" + e.getMessage());
				}
			}
		}
	}
	
}
