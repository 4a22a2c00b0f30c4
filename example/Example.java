/*
 * Renders each of the two GBK-encoded order data files through the same XML template into its own
 * PDF under target/example, keeping the paths in processing order, and then merges those PDFs into
 * orders.pdf. The output directory is created first because both the converter and the merger
 * write into it.
 */
import com.zalneno.framework.itextpdf.ConvertXmlTemplate2Pdf;
import com.zalneno.framework.itextpdf.PdfMergeUtil;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 示例：每个数据文件按模板生成一个PDF，再把这些PDF合并成一个文件。
 * 运行：java -cp "target/classes:target/lib/*" example/Example.java
 */
public class Example {

	public static void main(String[] args) throws Exception {
		Files.createDirectories(Paths.get("target/example"));
		List<String> pdfList = new ArrayList<String>();
		for (String name : new String[] {"order1", "order2"}) {
			// 数据XML以GBK读入，文件本身也是GBK编码
			String dataXml = new String(Files.readAllBytes(Paths.get("example/" + name + ".xml")), "GBK");
			String pdf = "target/example/" + name + ".pdf";
			try (InputStream template = new FileInputStream("example/template.xml")) {
				// A new template stream is opened for each order and closed after its conversion,
				// because each conversion reads the template from the start.
				new ConvertXmlTemplate2Pdf().convertXml2Pdf(Collections.singletonList(template), dataXml, pdf);
			}
			pdfList.add(pdf);
			System.out.println("生成 " + pdf);
		}
		new PdfMergeUtil().mergePdfFiles(pdfList, "target/example/orders.pdf");
		System.out.println("合并 target/example/orders.pdf");
	}
}
