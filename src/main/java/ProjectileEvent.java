/** Queues a projectile launched this tick until the scene picks it up. */
public class ProjectileEvent extends Node {
	Projectile animation;

	ProjectileEvent(Projectile projectile) {
		this.animation = projectile;
	}
}
