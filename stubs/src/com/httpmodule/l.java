// Stand-in for the HTTP client bundled in the Fennera ad SDK (com.httpmodule, obfuscated names): not the real library.
// The callback of a call: a(call, IOException) on failure, a(call, response) on a response.
package com.httpmodule;

import java.io.IOException;

public interface l {
	void a(k call, IOException e);

	void a(k call, ak response);
}
