/** Queues a projectile launched this tick until the scene picks it up. */
public class ProjectileEvent extends Node {
	Projectile projectile;

	ProjectileEvent(Projectile projectile) {
		this.projectile = projectile;
	}
}
