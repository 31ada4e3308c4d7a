package complementos.api;

/**
 * LoginFragment's name for complementos.http.ApiClient.
 */
public class ApiClient extends complementos.http.ApiClient {
}
