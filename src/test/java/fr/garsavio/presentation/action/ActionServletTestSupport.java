/*
 * Boots one Struts ActionServlet per test class over a mock servlet context rooted at the webapp
 * directory, then lets subclasses build GET requests and run them through it, reading results from
 * a mock response. startActionServlet must run before request or perform, since both rely on the
 * static context and servlet it sets.
 */
package fr.garsavio.presentation.action;

import org.apache.struts.action.ActionServlet;
import org.junit.BeforeClass;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;

/**
 * Sends requests through the application's own Struts ActionServlet, started from src/main/webapp
 * as the servlet container starts it.
 */
public abstract class ActionServletTestSupport {

	protected static MockServletContext servletContext;
	private static ActionServlet servlet;

	@BeforeClass
	public static void startActionServlet() throws Exception {
		servletContext = new MockServletContext("src/main/webapp", new FileSystemResourceLoader());
		servlet = new ActionServlet();
		servlet.init(new MockServletConfig(servletContext, "action"));
	}

	protected static MockHttpServletRequest request(String servletPath, String... parameters) {
		MockHttpServletRequest request = new MockHttpServletRequest(servletContext, "GET", servletPath);
		// The constructor fills only the request URI, while Struts picks the action from the
		// servlet path.
		request.setServletPath(servletPath);
		// Parameters come as name/value pairs, so ("method", "getAll") adds method=getAll; an odd
		// count throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < parameters.length; i += 2) {
			request.addParameter(parameters[i], parameters[i + 1]);
		}
		return request;
	}

	protected static MockHttpServletResponse perform(MockHttpServletRequest request) throws Exception {
		MockHttpServletResponse response = new MockHttpServletResponse();
		servlet.doGet(request, response);
		return response;
	}
}
